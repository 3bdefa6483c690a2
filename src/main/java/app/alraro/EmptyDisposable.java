package app.alraro;

/**
 * The Disposable of work that was never scheduled: already disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        // Never-scheduled work counts as already disposed.
        return true;
    }
}
