package app.alraro;

/**
 * Receives a width and a height.
 */
public interface SizeReadyCallback {

  /**
   * Width comes first, then height.
   */
  void onSizeReady(int width, int height);
}
