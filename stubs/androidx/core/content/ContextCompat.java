/*
 * Small replacement for androidx.core's ContextCompat (no registry here serves androidx.core),
 * with only the member the plug-in calls.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission (Context context, String permission) {
        if (permission == null)
            throw new NullPointerException("permission must be non-null");
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
