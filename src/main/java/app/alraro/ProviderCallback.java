/*
 * Receives the failure of a Provider's fetch as a ProviderError.
 */
package app.alraro;

interface ProviderCallback {
    void onError(ProviderError error);
}
