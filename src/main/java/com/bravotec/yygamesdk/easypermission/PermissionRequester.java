package com.bravotec.yygamesdk.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the player for runtime permissions on the host's activity. Permissions already granted (or
 * any, before Android 6) answer at once; otherwise a fragment without a view asks and hears the
 * player's answer, so the host needs no code of its own.
 */
public class PermissionRequester {
    private final Activity activity;
    /**
     * With no permission call, nothing is asked and the callback hears an empty map at once.
     */
    private String[] permissions = new String[0];

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        Map<String, PermissionResult> results = results();
        // The fragment is added only when something is denied. All granted, or an empty list,
        // answers at once, on this thread.
        if (!results.containsValue(PermissionResult.DENIED)) {
            callback.onResult(results);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requester = this;
        fragment.callback = callback;
        // With commitAllowingStateLoss the add works even after the activity saved its state, but
        // it is then lost if the activity is recreated.
        activity.getFragmentManager().beginTransaction().add(fragment, "yy_permission").commitAllowingStateLoss();
    }

    private Map<String, PermissionResult> results() {
        // LinkedHashMap keeps the order in which permissions were asked.
        Map<String, PermissionResult> results = new LinkedHashMap<String, PermissionResult>();
        for (String permission : permissions) {
            // Below Android 6 every permission counts as granted, so the fragment, and its
            // requestPermissions, runs only on 6 and later.
            results.put(permission, Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                    ? PermissionResult.GRANTED : PermissionResult.DENIED);
        }
        return results;
    }

    /**
     * Asks once it is attached; the answer reaches the callback, and the fragment leaves.
     */
    public static class RequestFragment extends Fragment {
        PermissionRequester requester;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the system after recreation has lost these fields, so it
            // removes itself without asking.
            if (requester == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is not read back; this fragment makes only one request.
            requestPermissions(requester.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The state is read again from checkSelfPermission rather than from grantResults, so a
            // cancelled dialog, with empty results, still maps every permission.
            callback.onResult(requester.results());
        }
    }
}
