/*
 * Declares a callback with a single no-argument completion method.
 */
package app.alraro;

interface Callback {
  void onComplete();
}
