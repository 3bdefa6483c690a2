package app.alraro;

/**
 * 工具类.
 */
public final class ApiClients {

  /**
   * Forwards to the ApiClient singleton. newBuilder returns a new builder on every call.
   */
  public static void cancel(String tag) {
    ApiClient.getInstance().cancel(tag);
  }

  /**
   * Each builder makes its own client on AccountApi's api base URL.
   */
  public static ApiClientBuilder newBuilder() {
    return new ApiClientBuilder();
  }
}
