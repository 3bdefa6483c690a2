package app.alraro;

/**
 * One HTTP reply: whether it succeeded, and its body.
 */
public final class ApiResponse<T> {
    /**
     * Null for a non-2xx reply, as ApiClient builds it.
     */
    private final T body;
    private final boolean successful;

    public ApiResponse(T body, boolean successful) {
        this.body = body;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T body() {
        return body;
    }
}
