package app.alraro;

/**
 * Builds the HTTP client (Logger) for a base URL; "" is AccountApi's api base URL.
 */
public class BaseBuilder<T> {
    private final String baseUrl;
    protected Logger logger;

    public BaseBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    protected T getResult() {
        logger = new Logger(baseUrl);
        return (T) this;
    }
}
