package app.alraro;

/**
 * Base of the observables that wrap another source.
 */
public abstract class BaseObservable<T> extends ObservableSource<T> {
}
