/*
 * A Provider that reports itself unsupported and fails every fetch with an "Unsupported"
 * ProviderError. A null callback is ignored.
 */
package app.alraro;

class UnsupportedProvider implements Provider {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(ProviderCallback callback) {
        if (callback == null) return;

        callback.onError(new ProviderError("Unsupported"));
    }
}
