/*
 * Contract for showing toasts: init takes the Application, showToast shows a message for a
 * duration, and setViewFactory supplies the views.
 */
package app.alraro;

import android.app.Application;

public interface ToastStrategy {
    void init(Application application);

    void showToast(final CharSequence msg, final long duration);

    void setViewFactory(final ViewFactory<?> viewFactory);
}
