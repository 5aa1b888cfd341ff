package permission;

/**
 * Callback interface for permission
 */
public interface PermissionCallback {
    /**
     * PermissionHelper calls this when no listed permission is missing.
     */
    void onGranted();

    void onDenied();
}
