/*
 * Stream encoder for Resource wrappers of T.
 */
package app.alraro;

public interface ResourceEncoder<T> extends StreamEncoder<Resource<T>> {
}
