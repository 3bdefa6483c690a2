/*
 * Sits between an upstream source and a downstream observer, and gives itself to the downstream as
 * the Disposable. When the downstream disposes, onDispose runs first and the upstream is disposed
 * after it.
 */
package app.alraro;

/**
 * Passes every signal to the downstream observer, running onSubscribe when the upstream
 * Disposable arrives and onDispose when the downstream disposes.
 */
public final class DisposableLambdaObserver<T> implements ResultObserver<T>, Disposable {
    final ResultObserver<? super T> downstream;
    final Consumer<? super Disposable> onSubscribe;
    final Action onDispose;
    Disposable upstream;

    public DisposableLambdaObserver(ResultObserver<? super T> downstream,
            Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            onSubscribe.accept(d);
        } catch (Throwable e) {
            // If onSubscribe fails with a non-fatal error, the upstream is disposed. The
            // downstream still gets a Disposable before the error, so the usual
            // onSubscribe-then-onError order holds.
            ExceptionHandler.throwIfFatal(e);
            d.dispose();
            // The empty disposable makes isDisposed report true and makes a later dispose call on
            // the upstream do nothing.
            upstream = EmptyDisposable.INSTANCE;
            downstream.onSubscribe(EmptyDisposable.INSTANCE);
            downstream.onError(e);
            return;
        }
        upstream = d;
        downstream.onSubscribe(this);
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        try {
            onDispose.run();
        } catch (Throwable e) {
            ExceptionHandler.throwIfFatal(e);
            ErrorLogger.onError(e);
        }
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
