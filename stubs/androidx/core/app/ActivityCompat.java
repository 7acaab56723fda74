/*
 * Small replacement for androidx.core's ActivityCompat (no registry here serves androidx.core),
 * with only the member the plug-in calls. The answer arrives in the activity's
 * onRequestPermissionsResult.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions (Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
