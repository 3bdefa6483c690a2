/*
 * Collects the options for one image request through chained setters and runs the request in into.
 * into picks a default crop or fit from the view's scale type, binds a target to the view, shows
 * the placeholder, and starts the load once a size is known. load fetches through the model
 * loader, decodes, applies each transformation in order and transcodes, then posts the outcome to
 * imageLoader.mainHandler. clone gives the copy its own provider, so a decoder set on the copy
 * does not reach the original.
 */
package app.alraro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bravotec.yygamesdk.glide.manager.Lifecycle;
import com.bravotec.yygamesdk.glide.manager.RequestTracker;

/**
 * Builds an image request for a model, and runs it in {@link #into(ImageView)}: the placeholder at
 * once, then the load on a worker thread, then the result or the error drawable on the main thread.
 */
public class BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    protected final ImageLoader imageLoader;
    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private ChainedLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider;
    private ModelType model;
    private int placeholderId;
    private int errorId;
    private int overrideWidth;
    private int overrideHeight;
    private boolean skipMemoryCache;
    private TransitionFactory<TranscodeType> animationFactory;
    private Transformation<ResourceType>[] transformations;

    BaseRequestBuilder(Context context, Class<ModelType> modelClass,
                       ImageLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider,
                       Class<TranscodeType> transcodeClass, ImageLoader imageLoader,
                       RequestTracker requestTracker, Lifecycle lifecycle) {
        this.context = context;
        // Wrapped in a ChainedLoadProvider, which is the object that decoder() changes and clone()
        // copies.
        this.loadProvider = new ChainedLoadProvider<>(loadProvider);
        this.transcodeClass = transcodeClass;
        this.imageLoader = imageLoader;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> clone() {
        try {
            BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> clone =
                    (BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
            // super.clone is shallow, so the provider is cloned separately; the model, sizes and
            // transformations array remain shared with the original.
            clone.loadProvider = loadProvider.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> animate(
            TransitionFactory<TranscodeType> animationFactory) {
        this.animationFactory = animationFactory;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> decoder(
            ResourceDecoder<DataType, ResourceType> decoder) {
        loadProvider.setSourceDecoder(decoder);
        return this;
    }

    /**
     * No disk cache: there is nothing to choose.
     */
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> cacheStrategy(CacheStrategy strategy) {
        return this;
    }

    /**
     * No cache: a signature only keys cached results.
     */
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> signature(KeyDigestible signature) {
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setModel(ModelType model) {
        this.model = model;
        return this;
    }

    /**
     * Loads for this size instead of the view's.
     */
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> resize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> transform(
            Transformation<ResourceType>... transformations) {
        this.transformations = transformations;
        return this;
    }

    void doCenterCrop() {
        // Only a builder that knows its resource type can crop it.
    }

    void doFitCenter() {
        // Only a builder that knows its resource type can fit it.
    }

    public ImageTarget<TranscodeType> into(ImageView view) {
        // Only CENTER_CROP and the three FIT_ scale types pick a default; others such as CENTER or
        // FIT_XY choose neither.
        if (transformations == null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    doCenterCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    doFitCenter();
                    break;
            }
        }
        final ImageTarget<TranscodeType> target = imageLoader.targetFactory.buildTarget(view, transcodeClass);
        // The view keeps its latest target, so a result for a view that was bound again is dropped.
        view.setTag(target);
        // A placeholderId of 0 yields null, which clears whatever the view showed before.
        target.showDrawable(drawable(placeholderId));
        // Both size paths end in this callback, so fetching and decoding run on
        // ImageLoader.EXECUTOR and not on the thread that called into.
        SizeReadyCallback load = (width, height) -> ImageLoader.EXECUTOR.execute(() -> load(target, width, height));
        // Both sizes must be positive for the override to apply; for example, resize(100, 0) falls
        // back to measuring the view.
        if (overrideWidth > 0 && overrideHeight > 0) {
            load.onSizeReady(overrideWidth, overrideHeight);
        } else {
            target.getSize(load);
        }
        return target;
    }

    private void load(final ImageTarget<TranscodeType> target, int width, int height) {
        // Declared outside the try so that finally can clean up a fetcher even when decoding or
        // transforming throws.
        DataFetcher<DataType> fetcher = null;
        Resource<TranscodeType> result = null;
        try {
            fetcher = loadProvider.getModelLoader().buildLoadData(model, width, height);
            Resource<ResourceType> decoded =
                    loadProvider.getSourceDecoder().decode(fetcher.loadData(Priority.NORMAL), width, height);
            if (transformations != null) {
                for (Transformation<ResourceType> transformation : transformations) {
                    // Each transformation receives the previous one's output, so the order given
                    // to transform is the order applied.
                    decoded = transformation.transform(decoded, width, height);
                }
            }
            result = loadProvider.getTranscoder().transform(decoded);
        } catch (Exception e) {
            Log.w("ImageLoader", "Failed to load " + model, e);
        } finally {
            if (fetcher != null) {
                fetcher.cleanup();
            }
        }
        final Resource<TranscodeType> resource = result;
        imageLoader.mainHandler.post(() -> {
            if (target.getView().getTag() != target) {
                return;
            }
            if (resource == null) {
                target.showDrawable(drawable(errorId));
            } else {
                // The loaded image follows the placeholder, and fades in unless memory caching is skipped.
                target.onResourceReady(resource.get(), animationFactory.get(false, !skipMemoryCache));
            }
        });
    }

    /**
     * A resource id of 0 means no drawable; getDrawable without a theme is deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getResources().getDrawable(resourceId);
    }
}
