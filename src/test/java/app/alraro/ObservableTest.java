/*
 * Builds small chains of the project's observable types and checks what reaches the observer. run
 * wraps a hand-written source that subscribes, emits one ApiResponse and completes synchronously,
 * so the list is complete when subscribe returns. The other tests cover SingleScheduler's threads
 * and CompositeDisposable's dispose.
 */
package app.alraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ObservableTest {

    /** Emits one response and completes, through DoOnSubscribeObservable and ResultObservable. */
    private static List<Object> run(final ApiResponse<String> response) {
        final List<Object> got = new ArrayList<Object>();
        ObservableSource<ApiResponse<String>> http = new ObservableSource<ApiResponse<String>>() {
            @Override
            protected void subscribeActual(ResultObserver<? super ApiResponse<String>> o) {
                o.onSubscribe(EmptyDisposable.INSTANCE);
                o.onNext(response);
                o.onComplete();
            }
        };
        // Order of wrapping: SourceObservable adapts the source, ResultObservable turns the
        // ApiResponse into a body or an error, and DoOnSubscribeObservable records the
        // subscription before anything else reaches the list.
        new DoOnSubscribeObservable<String>(new ResultObservable<String>(new SourceObservable<ApiResponse<String>>(http)),
                new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        got.add("subscribed");
                    }
                }, null).subscribe(new ResultObserver<String>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(String s) { got.add(s); }
            public void onError(Throwable e) { got.add(e); }
            public void onComplete() { got.add("complete"); }
        });
        return got;
    }

    @Test
    public void chainDeliversBodyOrHttpError() {
        List<Object> ok = run(new ApiResponse<String>("body", true));
        assertEquals("[subscribed, body, complete]", ok.toString());

        List<Object> failed = run(new ApiResponse<String>(null, false));
        // Two entries: "subscribed", then the HttpException; no body and no "complete" follow the
        // error.
        assertEquals(2, failed.size());
        assertTrue(failed.get(1) instanceof HttpException);
    }

    @Test
    public void singleSchedulerRunsOffCallingThread() throws Exception {
        SingleScheduler scheduler = new SingleScheduler();
        final List<Thread> threads = new ArrayList<Thread>();
        // Counts both runs, the direct one and the worker's 10 ms delayed one, so await returns
        // only after each has recorded its thread.
        final CountDownLatch latch = new CountDownLatch(2);
        Runnable work = new Runnable() {
            @Override
            public void run() {
                threads.add(Thread.currentThread());
                latch.countDown();
            }
        };
        scheduler.scheduleDirect(work, 0, TimeUnit.MILLISECONDS);
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(work, 10, TimeUnit.MILLISECONDS);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // Neither run may use the test thread, showing the scheduler hands work to its own thread.
        assertNotEquals(Thread.currentThread(), threads.get(0));
        assertNotEquals(Thread.currentThread(), threads.get(1));
    }

    @Test
    public void compositeDisposesWhatItHolds() {
        final int[] cancels = {0};
        Cancellable counter = new Cancellable() {
            @Override
            public void cancel() {
                cancels[0]++;
            }
        };
        CompositeDisposable composite = new CompositeDisposable();
        CancellableDisposable a = new CancellableDisposable(counter);
        composite.addDisposable(a);
        composite.addDisposable(new CancellableDisposable(counter));
        // Disposing cancels each held disposable once, so the shared counter reaches 2.
        composite.dispose();
        assertEquals(2, cancels[0]);
        assertTrue(a.isDisposed());

        // Added after dispose, this one is cancelled at once, taking the count to 3.
        composite.addDisposable(new CancellableDisposable(counter));
        assertEquals(3, cancels[0]);
    }
}
