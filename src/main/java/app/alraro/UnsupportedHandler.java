package app.alraro;

class UnsupportedHandler implements Provider {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(ProviderCallback callback) {
        if (callback == null) return;

        final String msg = "Unsupported";

        callback.onError(new ProviderError(msg));
    }
}
