package app.alraro;

/**
 * What a disk cache keeps of a load. The SDK has no disk cache, so there is nothing to choose.
 */
public enum CacheStrategy {
}
