/*
 * Lets the pair decoder read data that comes as a plain InputStream, such as a cached file handed
 * over by a file decoder.
 */
package app.alraro;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a bare stream as a pair with no file descriptor.
 */
public class ImagePairStreamDecoder implements ResourceDecoder<InputStream, ImagePair> {
    private final ResourceDecoder<StreamDescriptorPair, ImagePair> decoder;

    public ImagePairStreamDecoder(ResourceDecoder<StreamDescriptorPair, ImagePair> decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<ImagePair> decode(InputStream source, int width, int height) throws IOException {
        // With a null descriptor, the pair decoder has only the stream to sniff and decode.
        return decoder.decode(new StreamDescriptorPair(source, null), width, height);
    }

    @Override
    public String getId() {
        // Reusing the wrapped decoder's id gives both decoders one identity.
        return decoder.getId();
    }
}
