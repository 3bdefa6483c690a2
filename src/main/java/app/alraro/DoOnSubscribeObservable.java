/*
 * Each subscription to this observable subscribes the source with the downstream observer wrapped
 * in a DisposableLambdaObserver, which holds the subscribe action and the dispose action.
 */
package app.alraro;

public final class DoOnSubscribeObservable<T> extends AbstractObservableWithUpstream<T, T> {
    private final Consumer<? super Disposable> onSubscribeAction;
    private final Action onDisposeAction;

    public DoOnSubscribeObservable(
            ObservableSource<T> source,
            Consumer<? super Disposable> onSubscribeAction,
            Action onDisposeAction
    ) {
        super(source);
        this.onSubscribeAction = onSubscribeAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    protected void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new DisposableLambdaObserver<T>(observer, onSubscribeAction, onDisposeAction));
    }
}
