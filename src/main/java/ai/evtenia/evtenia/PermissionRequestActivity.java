/*
 * Requests one runtime permission named in its launching intent, reports the outcome to the static
 * callback, sets a matching activity result and finishes.
 */
package ai.evtenia.evtenia;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionRequestActivity extends Activity {
    public static final int REQUEST_CODE = 100;
    public static final String PERMISSION_KEY = "permission_key";
    public static MediaDevice.PermissionCallback callback;

    @Override public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request permission
        String permission = getIntent().getStringExtra(PERMISSION_KEY);
        // An already granted permission reports true and finishes without showing a dialog.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[] {permission}, REQUEST_CODE);
        else {
            setResult(RESULT_OK);
            if (callback != null)
                callback.onPermissionResult(true);
            finish();
        }
    }

    @Override public void onRequestPermissionsResult (
        int requestCode,
        String[] permissions,
        int[] results
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Results for any other request code are ignored and leave the activity open.
        if (requestCode != REQUEST_CODE)
            return;
        // An empty results array, as when the request is interrupted, counts as denied; only the
        // first entry is read because one permission is asked.
        boolean permissionGranted = results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
        if (callback != null)
            callback.onPermissionResult(permissionGranted);
        setResult(permissionGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
