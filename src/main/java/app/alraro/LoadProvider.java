package app.alraro;

import java.io.File;

/**
 * The decoders of data T into the resource Z, from the source (getModelLoader) and from a cached file,
 * and the encoders that write the data and the resource to a cache.
 */
public interface LoadProvider<T, Z> {
    ResourceDecoder<T, Z> getModelLoader();

    ResourceDecoder<File, Z> getFileLoader();

    StreamEncoder<T> getSourceEncoder();

    ResourceTransform<Z> getEncoder();
}
