package app.alraro;

import android.app.Application;

public interface SdkCallback {
    void init(Application application);

    void showToast(final CharSequence msg, final long duration);

    void handleResult(final ViewFactory<?> viewFactory);
}
