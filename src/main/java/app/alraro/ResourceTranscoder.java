/*
 * Converts a Resource of Z into a Resource of R, with an id naming the conversion.
 */
package app.alraro;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transform(Resource<Z> object);

    String getId();
}
