package app.alraro;

/**
 * The game's callback for a job's result.
 */
public interface LoginResultCallback<T> {
    void onSuccess(T result);

    /**
     * Only a message is passed, with no failure code.
     */
    void onFail(String msg);
}
