package app.alraro;

import java.io.File;

/**
 * A {@link LoadProvider} that wraps another load provider but potentially swaps out the encoder or
 * {@link ResourceDecoder} provided by the delegate load provider.
 *
 * @param <A> The type of model that will be used to retrieve data.
 *
 * @param <T> The type of data that will be decoded from retrieved data.
 * @param <Z> The type of resource that will be decoded from retrieved data.
 * @param <R> The type of resource that will be returned.
 */
public class ChainedLoadProvider<A, T, Z, R> implements ImageLoadProvider<A, T, Z, R>, Cloneable {
  /**
   * Supplies every part not overridden here; the model loader always comes from it.
   */
  private final ImageLoadProvider<A, T, Z, R> parent;
  /**
   * No setter exists for encoder, transcoder or fileDecoder, so they stay null and their getters
   * return the parent's.
   */
  private ResourceEncoder<Z> encoder;
  private ResourceTranscoder<Z, R> transcoder;
  private ResourceDecoder<File, Z> fileDecoder;
  private ResourceDecoder<T, Z> sourceDecoder;
  private StreamEncoder<T> sourceEncoder;

  public ChainedLoadProvider(ImageLoadProvider<A, T, Z, R> parent) {
    this.parent = parent;
  }

  @Override
  public ResourceDecoder<File, Z> getFileDecoder() {
    return fileDecoder != null ? fileDecoder : parent.getFileDecoder();
  }

  @Override
  public StreamEncoder<T> getSourceEncoder() {
    return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
  }

  @Override
  public ResourceTranscoder<Z, R> getTranscoder() {
    return transcoder != null ? transcoder : parent.getTranscoder();
  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return parent.getModelLoader();
  }

  @Override
  public ResourceEncoder<Z> getEncoder() {
    return encoder != null ? encoder : parent.getEncoder();
  }

  @Override
  public ResourceDecoder<T, Z> getSourceDecoder() {
    return sourceDecoder != null ? sourceDecoder : parent.getSourceDecoder();
  }

  /**
   * Makes a shallow copy that shares the parent and the current overrides. Later setter calls
   * change only the instance they are made on.
   */
  @Override
  public ChainedLoadProvider<A, T, Z, R> clone() {
    try {
      return (ChainedLoadProvider<A, T, Z, R>) super.clone();
    } catch (CloneNotSupportedException e) {
      // This should never happen, but still rethrow to avoid returning null.
      throw new RuntimeException(e);
    }
  }

  /**
   * Passing null makes getSourceDecoder fall back to the parent's again, as does a null source
   * encoder.
   */
  public void setSourceDecoder(ResourceDecoder<T, Z> sourceDecoder) {
    this.sourceDecoder = sourceDecoder;
  }

  public void setSourceEncoder(StreamEncoder<T> sourceEncoder) {
    this.sourceEncoder = sourceEncoder;
  }
}
