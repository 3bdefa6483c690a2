package app.alraro;

/**
 * Accepts one value.
 */
public interface Consumer<T> {
    /**
     * Unlike java.util.function.Consumer, accept may throw checked exceptions.
     */
    void accept(T t) throws Exception;
}
