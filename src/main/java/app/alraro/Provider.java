/*
 * A data source that may be unsupported and reports failures to its callback.
 */
package app.alraro;

interface Provider {
    boolean isSupported();

    void fetch(ProviderCallback callback);
}
