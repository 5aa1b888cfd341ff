/*
 * Checks and requests Android runtime permissions. The static checks test each permission against
 * the application context, and media access maps to granular permissions on API 33 and above.
 * requestPermissions acts only for a MediaDownloader fragment: it filters out permissions already
 * granted, stores the callback on that fragment and asks the system for the rest. When nothing is
 * missing, it reports success at once.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import media.MediaDownloader;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    public static PermissionHelper instance;

    /**
     * Lazily creates the shared instance, checking again under the class lock so that concurrent
     * first calls construct it only once.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null or empty array counts as fully granted, and the first missing permission returns
        // false.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasMediaPermission(int mediaType, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Types 1, 2 and 3 check images, video and audio; any other type needs both images and
            // video, so type 0 is false when only video is denied.
            if (mediaType == 1) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
            } else if (mediaType == 2) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            } else if (mediaType == 3) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES})
                        && hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            }
        } else {
            // Below API 33, a single storage read permission covers every media type.
            return hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        ArrayList<String[]> permissionLists = new ArrayList<>();
        permissionLists.add(permissions);

        // Nothing is requested and the callback is never called when this check returns true or
        // when the fragment is not a MediaDownloader; permissions must be non-null here.
        if (!d_2.J(fragment.getActivity())) {
            // 在Fragment中申请权限
            if (fragment instanceof MediaDownloader) {
                FragmentActivity activity = fragment.getActivity();
                List<String> requestPermissions = new ArrayList<>();
                for (String[] permissionList : permissionLists) {
                    for (String perm : permissionList) {
                        if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions.add(perm);
                        }
                    }
                }
                if (requestPermissions.size() > 0) {
                    ((MediaDownloader) fragment).listener = callback; // 注册权限请求回调
                    String[] permissionArray = new String[requestPermissions.size()];
                    requestPermissions.toArray(permissionArray);
                    // The system reports the outcome to this fragment's onRequestPermissionsResult
                    // with this request code.
                    fragment.requestPermissions(permissionArray, 10086);
                } else {
                    callback.onGranted();
                }
            }
        }
    }
}
