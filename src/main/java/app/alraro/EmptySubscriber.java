/*
 * Abstract Subscriber with no members of its own, so subclasses supply every method.
 */
package app.alraro;

abstract class EmptySubscriber implements Subscriber {
}
