package app.alraro;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * Fetches data from the {@link android.content.res.AssetManager}.
 *
 * @param <T> The type of data that will be retrieved from the AssetManager.
 */
public abstract class AssetFetcher<T> implements DataFetcher<T> {
  private final String assetPath;
  private final AssetManager assetManager;
  /**
   * Kept so cleanup can close whatever loadData opened.
   */
  private T data;

  /**
   * @param assetManager The AssetManager to use to obtain assets.
   * @param assetPath The String path to the asset.
   */
  public AssetFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public T loadData(Priority priority) throws IOException {
    data = openAsset(assetManager, assetPath);
    return data;
  }

  @Override
  public void cleanup() {
    // Nothing to close if loadData was never called or returned null.
    if (data == null) {
      return;
    }

    try {
      close(data);
    } catch (IOException e) {
      if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
        Log.v("AssetUriFetcher", "Failed to close data", e);
      }
    }
  }

  /**
   * Opens the data for the requested path.
   *
   * @param assetManager The AssetManager to use to obtain the data.
   * @param path The String path to the asset.
   * @return The opened data of type T.
   */
  protected abstract T openAsset(AssetManager assetManager, String path) throws IOException;

  /**
   * Closes the data.
   *
   * @param data The instance to close.
   */
  protected abstract void close(T data) throws IOException;

  @Override
  public String getId() {
    // The asset path alone serves as this fetcher's id.
    return assetPath;
  }

  @Override
  public void cancel() {
    // Do nothing.
  }
}
