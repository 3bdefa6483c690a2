/*
 * Sniffs the stream's first three bytes to pick a decoder. GIF data goes to the GIF decoder and
 * yields a pair with only its GIF half; any other data goes to the bitmap decoder and yields only
 * a bitmap half. Sniffing runs only when a GIF decoder was given and the source has a stream.
 * ImageLoader passes no GIF decoder, so every load it makes goes straight to the bitmap decoder.
 */
package app.alraro;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a stream that starts like a GIF with the GIF decoder, when one is given, and any other
 * data with the bitmap decoder.
 */
public class ImagePairDecoder implements ResourceDecoder<StreamDescriptorPair, ImagePair> {
    private final ResourceDecoder<StreamDescriptorPair, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;

    public ImagePairDecoder(ResourceDecoder<StreamDescriptorPair, Bitmap> bitmapDecoder,
                            ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
    }

    @Override
    public Resource<ImagePair> decode(StreamDescriptorPair source, int width, int height) throws IOException {
        if (gifDecoder != null && source.getStream() != null) {
            // Wrapping makes mark and reset work whatever kind of stream the source holds.
            InputStream stream = new BufferedInputStream(source.getStream());
            byte[] head = new byte[3];
            stream.mark(head.length);
            // A stream shorter than three bytes reads fewer bytes, so it counts as not a GIF.
            boolean gif = stream.read(head) == head.length && "GIF".equals(new String(head, "US-ASCII"));
            stream.reset();
            if (gif) {
                return new ResultResource(new ImagePair(null, gifDecoder.decode(stream, width, height)));
            }
            // The bitmap decoder must read the buffered stream, because the three sniffed bytes
            // now sit in its buffer and the raw stream would start past them.
            source = new StreamDescriptorPair(stream, source.getFileDescriptor());
        }
        return new ResultResource(new ImagePair(bitmapDecoder.decode(source, width, height), null));
    }

    @Override
    public String getId() {
        return "";
    }
}
