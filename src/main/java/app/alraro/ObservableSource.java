package app.alraro;

/**
 * A source of items for a ResultObserver. Each subscribe runs subscribeActual once.
 */
public abstract class ObservableSource<T> {

    public final void subscribe(ResultObserver<? super T> observer) {
        // The observer is passed on unchecked, null included.
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(ResultObserver<? super T> observer);
}
