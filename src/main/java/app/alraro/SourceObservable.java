/*
 * An Observable that passes each subscription straight to the wrapped ObservableSource, adding no
 * behavior of its own.
 */
package app.alraro;

public final class SourceObservable<T> extends BaseObservable<T> {
    
	final ObservableSource<T> source;
	
	public SourceObservable(ObservableSource<T> source) {
		this.source = source;
	}

	@Override
	protected void subscribeActual(ResultObserver<? super T> observer) {
		source.subscribe(observer);
	}
}
