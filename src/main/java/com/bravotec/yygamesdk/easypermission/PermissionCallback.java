package com.bravotec.yygamesdk.easypermission;

import java.util.Map;

/**
 * Hears how each requested permission ended, by its name.
 */
public interface PermissionCallback {
    /**
     * Keys are the permission names in the order asked; a name asked twice appears once.
     */
    void onResult(Map<String, PermissionResult> result);
}
