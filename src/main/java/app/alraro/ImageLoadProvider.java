package app.alraro;

import java.io.File;

/**
 * What a request needs to load a model of type A: the loader of its data T, the decoders of T (or of
 * a cached file) into the resource Z, the transcoder of Z into the shown R, and the encoders for a cache.
 */
public interface ImageLoadProvider<A, T, Z, R> {
    /**
     * Turns a model into a fetcher of its data for the requested width and height.
     */
    ModelLoader<A, T> getModelLoader();

    ResourceDecoder<T, Z> getSourceDecoder();

    /**
     * May be null where nothing is read back from a cache.
     */
    ResourceDecoder<File, Z> getFileDecoder();

    ResourceTranscoder<Z, R> getTranscoder();

    StreamEncoder<T> getSourceEncoder();

    ResourceEncoder<Z> getEncoder();
}
