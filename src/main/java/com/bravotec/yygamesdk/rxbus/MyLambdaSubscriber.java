/*
 * Adapts four callbacks into a subscriber that is also its own Subscription and Disposable,
 * keeping the upstream Subscription in the inherited AtomicReference. onSubscribe stores the
 * upstream and then hands this object to the onSubscribe callback, while onNext, onError and
 * onComplete forward to their callbacks unless the reference holds SubscriptionHelper.CANCELLED.
 * Cancel, dispose and completion all set that CANCELLED marker, which is the only state isDisposed
 * reads. Non-fatal exceptions from callbacks, as judged by ExceptionHandler.throwIfFatal, are
 * routed to onError or ErrorLogger.
 */
package com.bravotec.yygamesdk.rxbus;

import app.alraro.Action;
import app.alraro.CompositeException;
import app.alraro.Consumer;
import app.alraro.Disposable;
import app.alraro.ErrorLogger;
import app.alraro.ExceptionHandler;
import app.alraro.Functions;
import app.alraro.Subscriber;
import app.alraro.Subscription;
import app.alraro.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

final class MyLambdaSubscriber<T>
        extends AtomicReference<Subscription>
        implements Subscriber<T>, Subscription, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;

    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Consumer<? super Subscription> onSubscribe;

    public MyLambdaSubscriber(Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete,
            Consumer<? super Subscription> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The callback runs only when setOnce accepts s; if it throws, s is cancelled and the
        // error still reaches the onError consumer through this class's onError.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                ExceptionHandler.throwIfFatal(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                ExceptionHandler.throwIfFatal(e);
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            try {
                onError.accept(t);
            } catch (Throwable e) {
                ExceptionHandler.throwIfFatal(e);
                // Both the original error and the handler's own failure are logged together,
                // because no callback is left to deliver them to.
                ErrorLogger.onError(new CompositeException(t, e));
            }
        } else {
            ErrorLogger.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Setting CANCELLED before running the action makes isDisposed true during the action
            // and stops a later onError or onComplete from reaching the callbacks.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                ExceptionHandler.throwIfFatal(e);
                ErrorLogger.onError(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    /**
     * True when an error consumer other than Functions.ON_ERROR_MISSING was supplied.
     */
    public boolean hasCustomOnError() {
        return onError != Functions.ON_ERROR_MISSING;
    }
}
