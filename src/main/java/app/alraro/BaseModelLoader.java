package app.alraro;

import java.net.URL;

/**
 * Loads a URL through the loader of its {@link GlideUrl}.
 */
public abstract class BaseModelLoader<T> implements ModelLoader<URL, T> {
    private final ModelLoader<GlideUrl, T> urlLoader;

    public BaseModelLoader(ModelLoader<GlideUrl, T> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public DataFetcher<T> buildLoadData(URL model, int width, int height) {
        // Wraps the URL in a GlideUrl. Width and height pass through unchanged.
        return urlLoader.buildLoadData(new GlideUrl(model), width, height);
    }
}
