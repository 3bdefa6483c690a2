package app.alraro;

/**
 * Holds Disposables; CompositeDisposable is the implementation.
 */
public interface DisposableContainer {
    boolean addDisposable(Disposable d);

    boolean removeAndDispose(Disposable d);

    boolean deleteDisposable(Disposable d);
}
