/*
 * Asks at runtime for every permission the app's manifest requests that is not yet granted. One
 * form fires the system request with code 0. The other form first tells a listener whether
 * everything was already granted, and then requests what is missing under the caller's code.
 */
package e.b.a.a.i;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    public interface PermissionResultListener {
        void onPermissionResult(int requestCode, boolean wasAllowed);
    }

    public static void request(Activity activity) {
        String[] missing = missingPermissions(activity);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, 0);
        }
    }

    public static void request(Activity activity, int requestCode, PermissionResultListener listener) {
        String[] missing = missingPermissions(activity);
        // The listener hears the state before any dialog. When something is missing it gets false
        // at once, and the user's answer arrives later through the activity's permission result
        // callback.
        listener.onPermissionResult(requestCode, missing.length == 0);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    /** The manifest's permissions that are not granted yet (all it asks for are dangerous ones). */
    private static String[] missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission
            // entries, and a manifest with none gives null.
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, the list stays empty, so the callers see nothing
            // missing and request nothing.
            e.printStackTrace();
        }
        return missing.toArray(new String[0]);
    }
}
