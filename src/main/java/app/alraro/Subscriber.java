/*
 * Callbacks for a stream: the subscription, each item, an error, and completion.
 */
package app.alraro;

public interface Subscriber<T> {

    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
