package app.alraro;

import java.io.File;

/**
 * The decoders of data T into the resource Z, from the source (getSourceDecoder) and from a cached file,
 * and the encoders that write the data and the resource to a cache.
 */
public interface LoadProvider<T, Z> {
    /**
     * Decodes freshly loaded data. The file decoder reads what a cache holds instead.
     */
    ResourceDecoder<T, Z> getSourceDecoder();

    ResourceDecoder<File, Z> getFileDecoder();

    StreamEncoder<T> getSourceEncoder();

    ResourceEncoder<Z> getEncoder();
}
