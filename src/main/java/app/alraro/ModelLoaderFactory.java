package app.alraro;

import android.content.Context;

/**
 * Builds the {@link ModelLoader} that a {@link ModelLoaderRegistry} holds for one model and data class.
 */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(Context context, ModelLoaderRegistry registry);

    void teardown();
}
