package app.alraro;

/**
 * Loads the data of one model, and frees it after use.
 */
public interface DataFetcher<T> {
    T loadData(Priority priority) throws Exception;

    /**
     * Called after loadData's result is used; HttpUrlFetcher closes its stream here.
     */
    void cleanup();

    String getId();

    void cancel();
}
