/*
 * Gives a Transition the view that shows the new resource.
 */
package app.alraro;

import android.view.View;

public interface TransitionTarget {
    View getView();
}
