/*
 * Hooks that receive a Context and either configure an ImageLoader or register model loaders.
 */
package app.alraro;

import android.content.Context;

public interface ConfigModule {
  void applyOptions(Context context, ImageLoader imageLoader);

  void registerComponents(Context context, ModelLoaderRegistry registry);
}
