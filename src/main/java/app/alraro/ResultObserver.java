package app.alraro;

/**
 * Receives the items, the error and the completion signal of a subscription.
 *
 * @param <T> the value type of the item.
 */
public interface ResultObserver<T> {

    /**
     * Called once the subscription has been setup.
     *
     * @param d the disposable that allows canceling the subscription later on
     */
    void onSubscribe(Disposable d);

    /**
     * Called for each emitted item.
     *
     * @param t the value
     */
    void onNext(T t);

    /**
     * Called if the subscription has encountered an error.
     *
     * @param e the throwable indicating the error that happened
     */
    void onError(Throwable e);

    /**
     * Called once the subscription has completed.
     */
    void onComplete();
}
