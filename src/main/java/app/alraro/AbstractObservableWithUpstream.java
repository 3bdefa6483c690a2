package app.alraro;

/**
 * An observable of U that subscribes to an upstream source of T.
 */
public abstract class AbstractObservableWithUpstream<T, U> extends BaseObservable<U> {
    /**
     * The upstream source that subclasses subscribe to.
     */
    protected final ObservableSource<T> source;

    public AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }
}
