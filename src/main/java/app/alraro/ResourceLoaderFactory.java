package app.alraro;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class ResourceLoaderFactory implements LoadProvider<StreamDescriptorPair, ImagePair> {

    private final ResourceDecoder<File, ImagePair> fileLoader;
    private final ResourceDecoder<StreamDescriptorPair, ImagePair> modelLoader;
    private final ResourceTransform<ImagePair> encoder;
    private final StreamEncoder<StreamDescriptorPair> sourceEncoder;

    public ResourceLoaderFactory(LoadProvider<StreamDescriptorPair, Bitmap> streamBitmapLoader,
           LoadProvider<InputStream, GifDrawable> streamGifLoader, BitmapPool bitmapPool) {
        // A single decoder picks bitmap or GIF. It serves stream loading directly and file loading
        // through the stream wrapper, so both paths decode the same way.
        ImagePairDecoder wra = new ImagePairDecoder(streamBitmapLoader.getModelLoader(),
                    streamGifLoader.getModelLoader(), bitmapPool);
        fileLoader = new FileStreamDecoder<ImagePair>(new ImagePairStreamDecoder(wra));
        modelLoader = wra;
        encoder = new ImagePairTransform(streamBitmapLoader.getEncoder(),
                streamGifLoader.getEncoder());
        // The source encoder comes only from the bitmap provider. The GIF provider contributes
        // only its decoder and result encoder.
        sourceEncoder = streamBitmapLoader.getSourceEncoder();
    }

    @Override
    public ResourceDecoder<File, ImagePair> getFileLoader() {
        return fileLoader;
    }

    @Override
    public StreamEncoder<StreamDescriptorPair> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public ResourceTransform<ImagePair> getEncoder() {
        return encoder;
    }

    @Override
    public ResourceDecoder<StreamDescriptorPair, ImagePair> getModelLoader() {
        return modelLoader;
    }

}
