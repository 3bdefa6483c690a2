package app.alraro;

/**
 * A cancellation action, wrapped by CancellableDisposable.
 */
public interface Cancellable {
    /**
     * May throw a checked exception, unlike Runnable.run.
     */
    void cancel() throws Exception;
}
