package app.alraro;

/**
 * Registers a new phone by its SMS code; the reply is a login, saved as a code login ("3").
 */
public class RegisterPresenter extends PhoneLoginPresenter {
    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    public void register(String phone, String code) {
        // Type "3" saves this login as a code login.
        AccountApi.getInstance().register(phone, code, loginCallback("", "3"));
    }
}
