/*
 * Checks a camera or microphone permission for the Unity activity and, when asked, requests it
 * through a helper activity. Unknown types and plain checks answer the callback synchronously; a
 * request hands the callback to PermissionRequestActivity through its static field, which answers
 * later.
 */
package ai.evtenia.evtenia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

public final class MediaDevice {

    public static final int PERMISSION_TYPE_MICROPHONE = 1;
    public static final int PERMISSION_TYPE_CAMERA = 2;

    /**
     * Type 1 maps to RECORD_AUDIO and type 2 to CAMERA; any other value reports false without
     * checking. A permission already granted is reported true even when request is set.
     */
    public static void checkPermissions (
        int type,
        boolean request,
        PermissionCallback handler
    ) {
        // Check
        Activity context = UnityPlayer.currentActivity;
        String permissionId = permissionTypeToIdentifier(type);
        if (permissionId == null) handler.onPermissionResult(false);
        else {
            boolean permissionGranted = ContextCompat.checkSelfPermission(
                context, permissionId
            ) == PackageManager.PERMISSION_GRANTED;
            if (!request || permissionGranted) handler.onPermissionResult(permissionGranted);
            else {
                PermissionRequestActivity.callback = handler;
                Intent intent = new Intent(context, PermissionRequestActivity.class);
                intent.putExtra(PermissionRequestActivity.PERMISSION_KEY, permissionId);
                // Started for a result on the Unity activity with code 100; the callback, not that
                // result, carries the answer.
                context.startActivityForResult(intent, PermissionRequestActivity.REQUEST_CODE);
            }
        }
    }

    private static String permissionTypeToIdentifier (int type) {
        switch (type) {
            case PERMISSION_TYPE_CAMERA:        return "android.permission.CAMERA";
            case PERMISSION_TYPE_MICROPHONE:    return "android.permission.RECORD_AUDIO";
            default:                            return null;
        }
    }

    public interface PermissionCallback {
        void onPermissionResult (boolean granted);
    }
}
