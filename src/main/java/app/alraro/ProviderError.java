/*
 * A checked error carrying only a message, passed to ProviderCallback.onError.
 */
package app.alraro;

class ProviderError extends Exception {
    private static final long serialVersionUID = 1L;

    ProviderError(String message) {
        super(message);
    }
}
