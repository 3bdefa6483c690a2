package app.alraro;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets and cancels a Subscription held in an AtomicReference. CANCELLED marks it terminated.
 */
public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    /**
     * CANCELLED ignores demand and cancel, so it stands in for any terminated subscription.
     */
    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    /** Stores s if nothing is stored yet; otherwise cancels s. */
    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s) {
        if (field.compareAndSet(null, s)) {
            return true;
        }
        // A second subscription is cancelled, so the field never holds two; after cancel(field)
        // every new one is cancelled.
        s.cancel();
        return false;
    }

    /** Swaps in CANCELLED and cancels what was stored; false if it was already cancelled. */
    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.getAndSet(CANCELLED);
        if (current == CANCELLED) {
            return false;
        }
        if (current != null) {
            current.cancel();
        }
        return true;
    }
}
