package com.bravotec.yygamesdk.easypermission;

/**
 * Whether the player allowed a permission.
 */
public enum PermissionResult {
    /**
     * DENIED covers every permission not granted, including one refused for good; there is no
     * third state.
     */
    GRANTED, DENIED
}
