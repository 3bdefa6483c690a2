/*
 * Exposes a wrapped value of type Z with a size and a recycle operation.
 */
package app.alraro;

public interface Resource<Z> {

    int getSize();

    Z get();

    void recycle();
}
