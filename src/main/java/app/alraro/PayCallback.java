package app.alraro;

/**
 * The listener that the cashier page's host hands to PayWebView and its page client.
 */
public interface PayCallback {
}
