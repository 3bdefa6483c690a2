package app.alraro;

/**
 * Builds the HTTP client (ApiClient) for a base URL; "" is AccountApi's api base URL.
 */
public class BaseBuilder<T> {
    private final String baseUrl;
    protected ApiClient client;

    public BaseBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    protected T getResult() {
        // Each call replaces client. The cast to T holds only when T is the subclass itself.
        client = new ApiClient(baseUrl);
        return (T) this;
    }
}
