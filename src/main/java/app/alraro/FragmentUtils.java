package app.alraro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * addFragment puts the first screen in the container; replaceFragment and showFragment put a screen
 * on the back stack, so back returns to the one below.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // Not on the back stack, so back does not remove the first screen.
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // The current screen's view is destroyed and rebuilt when back pops to it.
        manager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    /**
     * Hides the current screen and adds the new one over it, so the one below keeps its state.
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(containerId);
        if (current != null) {
            transaction.hide(current);
        }
        // commit() throws once the activity has saved its state.
        transaction.add(containerId, fragment).addToBackStack(null).commit();
    }
}
