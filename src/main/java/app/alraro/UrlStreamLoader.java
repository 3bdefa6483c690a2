/*
 * Loads InputStreams for java.net.URL models through BaseModelLoader, wrapping the loader
 * registered for GlideUrl to InputStream.
 */
package app.alraro;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader extends BaseModelLoader<InputStream> {

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    /**
     * Factory for {@link UrlStreamLoader UrlStreamLoaders}.
     */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(Context context, ModelLoaderRegistry modelLoaderRegistry) {
            // The wrapped loader is fetched from the registry at build time; it is null when no
            // factory for that pair is registered.
            return new UrlStreamLoader(modelLoaderRegistry.getModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
