package app.alraro;

/**
 * The phone register screen, whose registration logs in as the phone login does.
 */
public interface RegisterView extends PhoneLoginView {
}
