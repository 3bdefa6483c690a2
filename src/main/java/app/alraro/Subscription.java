package app.alraro;

/**
 * The link between a source and its Subscriber: demand and cancellation.
 */
public interface Subscription {
    /**
     * n is how many more items the subscriber is ready to take.
     */
    void request(long n);

    void cancel();
}
