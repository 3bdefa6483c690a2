/*
 * Joins a bitmap provider and a GIF provider into one provider of pairs. One ImagePairDecoder,
 * built from both source decoders, decodes fresh data; the same decoder, wrapped by
 * ImagePairStreamDecoder and FileStreamDecoder, decodes cached files. The encoder writes whichever
 * half a pair holds, using that half's own encoder.
 */
package app.alraro;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class ImagePairLoadProvider implements LoadProvider<StreamDescriptorPair, ImagePair> {

    private final ResourceDecoder<File, ImagePair> fileDecoder;
    private final ResourceDecoder<StreamDescriptorPair, ImagePair> sourceDecoder;
    private final ResourceEncoder<ImagePair> encoder;
    private final StreamEncoder<StreamDescriptorPair> sourceEncoder;

    public ImagePairLoadProvider(LoadProvider<StreamDescriptorPair, Bitmap> bitmapProvider,
           LoadProvider<InputStream, GifDrawable> gifProvider, BitmapPool bitmapPool) {
        ImagePairDecoder decoder = new ImagePairDecoder(bitmapProvider.getSourceDecoder(),
                    gifProvider.getSourceDecoder(), bitmapPool);
        fileDecoder = new FileStreamDecoder<ImagePair>(new ImagePairStreamDecoder(decoder));
        sourceDecoder = decoder;
        encoder = new ImagePairEncoder(bitmapProvider.getEncoder(),
                gifProvider.getEncoder());
        // Only the bitmap provider's source encoder fits here: its data type is
        // StreamDescriptorPair, as this provider's is, while the GIF provider works on a bare
        // InputStream.
        sourceEncoder = bitmapProvider.getSourceEncoder();
    }

    @Override
    public ResourceDecoder<File, ImagePair> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public StreamEncoder<StreamDescriptorPair> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public ResourceEncoder<ImagePair> getEncoder() {
        return encoder;
    }

    @Override
    public ResourceDecoder<StreamDescriptorPair, ImagePair> getSourceDecoder() {
        return sourceDecoder;
    }

}
