/*
 * Checks runtime permissions in bulk.
 */
package app.settings;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static int requestCode= 13;

    // Sums the checkSelfPermission results; 0 means every permission is granted.
    public static int checkPermissions(String[] permissions, Context context) {
        int count = 0;
        for (String permission : permissions)
            count += ContextCompat.checkSelfPermission(context, permission);
        // Granted is 0 and denied is -1, so three permissions with one denied return -1; an empty
        // array returns 0.
        return count;
    }
}
