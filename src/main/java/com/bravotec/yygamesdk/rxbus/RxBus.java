package com.bravotec.yygamesdk.rxbus;

import app.alraro.Action;
import app.alraro.Consumer;
import app.alraro.Functions;
import app.alraro.Subscription;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus. A subscriber listens on a tag for the event type of its Callback; post delivers on
 * the posting thread to each such callback, through one MyLambdaSubscriber per subscription. The
 * bus keeps the subscriber until unregister.
 */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * CopyOnWriteArrayList lets post iterate a snapshot while callbacks subscribe or unregister
     * during delivery.
     */
    private final List<Entry> entries = new CopyOnWriteArrayList<Entry>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, String tag, final Callback<T> callback) {
        Entry entry = new Entry(subscriber, tag, callback.eventType(),
                new MyLambdaSubscriber<Object>(new Consumer<Object>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Object event) {
                        callback.onEvent((T) event);
                    }
                }, Functions.ON_ERROR_MISSING, new Action() {
                    @Override
                    public void run() {
                    }
                }, new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription s) {
                        // Unbounded demand, so every posted event is passed on and none waits for
                        // a later request.
                        s.request(Long.MAX_VALUE);
                    }
                }));
        entries.add(entry);
        // The Entry itself is the subscription, so disposing the subscriber cancels it and takes
        // it off the list.
        entry.subscriber.onSubscribe(entry);
    }

    public void post(Object event, String tag) {
        for (Entry entry : entries) {
            // Matching is by equal tag and isInstance, so subclasses of the event type are
            // delivered too, and an Object callback hears every event on its tag.
            if (entry.tag.equals(tag) && entry.type.isInstance(event)) {
                entry.subscriber.onNext(event);
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Entry entry : entries) {
            // Matched by identity: every subscription this owner made on any tag is removed.
            if (entry.owner == subscriber) {
                entry.subscriber.dispose();
            }
        }
    }

    /** One subscription; cancelling it, through its subscriber's dispose, takes it off the bus. */
    private final class Entry implements Subscription {
        final Object owner;
        final String tag;
        final Class<?> type;
        final MyLambdaSubscriber<Object> subscriber;

        Entry(Object owner, String tag, Class<?> type, MyLambdaSubscriber<Object> subscriber) {
            this.owner = owner;
            this.tag = tag;
            this.type = type;
            this.subscriber = subscriber;
        }

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            entries.remove(this);
        }
    }

    /** Receives the events of one tag whose type is T, read from the subclass's type argument. */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        Class<?> eventType() {
            // This reads only the direct superclass. A callback that extends a subclass of
            // Callback, or has a type variable as its argument, gets Object and so hears
            // everything on its tag.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type instanceof ParameterizedType) {
                    // A generic argument uses its raw class, for example Callback<List<String>>
                    // listens for List.
                    type = ((ParameterizedType) type).getRawType();
                }
                if (type instanceof Class) {
                    return (Class<?>) type;
                }
            }
            return Object.class;
        }
    }
}
