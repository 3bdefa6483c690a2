package app.alraro;

/**
 * 工具类.
 */
public final class LogHelper {

  /**
   * Forwards to the Logger singleton. newBuilder returns a new builder on every call.
   */
  public static void log(String message) {
    Logger.getInstance().log(message);
  }

  public static LogBuilder newBuilder() {
    return new LogBuilder();
  }
}
