package app.alraro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads images by URL into ImageViews: {@code ImageLoader.with(context).load(url).into(view)}. One
 * loader serves the application. It is also its requests' load provider: a URL string is downloaded
 * through the registry's loaders, decoded into a bitmap and shown as a drawable. Nothing is cached.
 */
public class ImageLoader implements ImageLoadProvider<String, StreamDescriptorPair, ImagePair, ImageDrawable> {
    /**
     * Shared by all requests. At most three loads run at once.
     */
    static final Executor EXECUTOR = Executors.newFixedThreadPool(3,
            new RxThreadFactory("ImageLoader", Thread.NORM_PRIORITY, true));
    /**
     * Rebuilt by with whenever the application context differs.
     */
    private static ImageLoader loader;

    /**
     * A handler on the main looper, for work that must touch views.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ViewTargetFactory targetFactory = new ViewTargetFactory();
    private final Context context;
    private final ModelLoaderRegistry registry;
    private final ResourceDecoder<StreamDescriptorPair, ImagePair> decoder =
            new ImagePairDecoder(new StreamBitmapDecoder(), null, null);
    private final ResourceTranscoder<ImagePair, ImageDrawable> transcoder;

    private ImageLoader(Context context) {
        this.context = context;
        registry = new ModelLoaderRegistry(context);
        // A URL string reaches its stream through these loaders, since each UrlPairFetcher is
        // given this registry.
        registry.register(URL.class, InputStream.class, new UrlStreamLoader.Factory());
        registry.register(GlideUrl.class, InputStream.class, new HttpUrlFetcher.Factory());
        transcoder = new ImagePairTranscoder(new BitmapDrawableTranscoder(context.getResources(), null));
        // Looked up by name, so each new loader sets ImagePlaceholder.resId again.
        ImagePlaceholder.resId = ResUtils.getDrawable(context, "yy_icon_image_placeholder");
    }

    public static RequestBuilder<String> with(Context context) {
        // Only the application context is kept, so no activity passed in is held by the loader.
        if (loader == null || loader.context != context.getApplicationContext()) {
            loader = new ImageLoader(context.getApplicationContext());
        }
        // Each call gives a new builder over the one shared loader.
        return new RequestBuilder<>(context, String.class, loader, loader, null, null);
    }

    /**
     * The ImageView fits the image by its scale type when it draws it, so the bitmap stays as decoded.
     */
    public Transformation<ImagePair> getFitCenterTransformation() {
        return IdentityTransformation.identity();
    }

    /**
     * Same as fit-center: the ImageView's scale type does the cropping.
     */
    public Transformation<ImagePair> getCenterCropTransformation() {
        return IdentityTransformation.identity();
    }

    @Override
    public ModelLoader<String, StreamDescriptorPair> getModelLoader() {
        // A new fetcher for each request, holding that request's size.
        return (url, width, height) -> new UrlPairFetcher(registry, url, width, height);
    }

    @Override
    public ResourceDecoder<StreamDescriptorPair, ImagePair> getSourceDecoder() {
        return decoder;
    }

    @Override
    public ResourceTranscoder<ImagePair, ImageDrawable> getTranscoder() {
        return transcoder;
    }

    /**
     * No disk cache: no file is read back, and nothing is encoded.
     */
    @Override
    public ResourceDecoder<File, ImagePair> getFileDecoder() {
        return null;
    }

    @Override
    public StreamEncoder<StreamDescriptorPair> getSourceEncoder() {
        // No source data is written, as nothing is cached.
        return NullEncoder.get();
    }

    @Override
    public ResourceEncoder<ImagePair> getEncoder() {
        // Null like getFileDecoder: no result is written to a cache.
        return null;
    }
}
