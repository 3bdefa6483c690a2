package app.alraro;

/**
 * The login activity's presenter.
 */
public class LoginPresenterImpl extends LoginPresenter {
    /**
     * Adds nothing to LoginPresenter.
     */
    public LoginPresenterImpl(LoginView view) {
        super(view);
    }
}
