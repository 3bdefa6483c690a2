package app.alraro;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable container that manages a Cancellable resource.
 */
public final class CancellableDisposable extends AtomicReference<Cancellable> implements Disposable {

    private static final long serialVersionUID = 5718521705281392066L;

    /**
     * Wraps the given Cancellable instance.
     *
     * @param cancellable the resource to wrap.
     */
    public CancellableDisposable(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // getAndSet makes cancel run at most once, even when dispose races.
        if (get() != null) {
            Cancellable c = getAndSet(null);
            if (c != null) {
                try {
                    c.cancel();
                } catch (Exception ex) {
                    ExceptionHandler.throwIfFatal(ex);
                    ErrorLogger.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Also true when constructed with null.
        return get() == null;
    }
}
