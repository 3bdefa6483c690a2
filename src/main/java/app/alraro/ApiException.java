/*
 * Unchecked exception carrying a message, a cause, or both, each passed straight to
 * RuntimeException, so callers need not declare it.
 */
package app.alraro;

public class ApiException extends RuntimeException {
    static final long serialVersionUID = -4086729973971783390L;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
