package app.alraro;

/**
 * Subscriber with no members of its own.
 */
class EmptySubscriber implements Subscriber {
}
