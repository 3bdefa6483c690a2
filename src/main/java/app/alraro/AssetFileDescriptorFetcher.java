/*
 * Hands the asset manager and path to AssetFetcher, opens the named asset as a
 * ParcelFileDescriptor and closes that descriptor when asked.
 */
package app.alraro;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFileDescriptorFetcher extends AssetFetcher<ParcelFileDescriptor> {

  public AssetFileDescriptorFetcher( AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  /**
   * @param data The open asset.
   */
  @Override
  protected void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  @Override
  protected ParcelFileDescriptor openAsset(AssetManager assetManager, String assetPath)
      throws IOException {
    // openFd yields an AssetFileDescriptor, and only its ParcelFileDescriptor is kept.
    return assetManager.openFd(assetPath).getParcelFileDescriptor();
  }
}
