/*
 * Turns a stream of ApiResponse into a stream of their bodies. A successful response passes its
 * body downstream. A failed response becomes an HttpException error and marks the observer
 * terminated, so later completion is dropped and later errors are only logged.
 */
package app.alraro;

final class ResultObservable<T> extends ObservableSource<T> {

    private final ObservableSource<ApiResponse<T>> source;

    ResultObservable(ObservableSource<ApiResponse<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new BodyObserver<T>(observer));
    }

    private static class BodyObserver<R> implements ResultObserver<ApiResponse<R>> {

        private final ResultObserver<? super R> downstream;

        BodyObserver(ResultObserver<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        private boolean terminated;

        @Override
        public void onNext(ApiResponse<R> response) {
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                // Set before onError is called, so a completion or error arriving during or after
                // that call is already treated as post-terminal.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    // Fatal throwables are rethrown. Anything else thrown by downstream onError is
                    // combined with the original error and logged, because the downstream can't be
                    // told again.
                    ExceptionHandler.throwIfFatal(inner);
                    ErrorLogger.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onComplete() {
            // Completion is dropped once a failed response has already ended the downstream.
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // An error after the terminal event is reported as a bug.
                Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                ErrorLogger.onError(broken);
            }
        }
    }
}
