package app.alraro;

/**
 * Signalled by ResultObservable for an unsuccessful ApiResponse.
 */
public class HttpException extends RuntimeException {

    public HttpException(ApiResponse<?> response) {
        // The response is not kept; every instance has the same message.
        super("HTTP request not successful");
    }
}
