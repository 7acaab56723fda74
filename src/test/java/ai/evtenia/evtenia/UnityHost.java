package ai.evtenia.evtenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Does Unity's part for the plug-in under Robolectric, for the example and the tests: it starts the
 * activity the game runs in, and answers the gallery picker, the share sheet and the permission
 * dialog in the user's place through Robolectric's shadows.
 */
final class UnityHost {

    final ActivityController<Activity> unity = Robolectric.buildActivity(Activity.class).setup();
    final Activity activity = unity.get();

    UnityHost () throws ReflectiveOperationException {
        UnityPlayer.currentActivity = activity;
        // Robolectric keeps loaded classes from test to test but gives each a new Application. A
        // game loads Asset once for its one Application, so its callbacks go to this one, once.
        Field field = Asset.class.getDeclaredField("lifecycleCallbacks");
        field.setAccessible(true);
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) field.get(null);
        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
    }

    /** Copies a file into Unity's persistent data path, as a game keeps the media it shares. */
    String persist (File file) throws IOException {
        File copy = new File(activity.getExternalFilesDir(null), file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy.getPath();
    }

    /** The gallery picker, started by Asset.fromGallery, returns the file's URI, or is cancelled on null. */
    void pick (File file) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        ShadowActivity asset = shadowOf(Robolectric.buildActivity(Asset.class, started).create().get());
        Intent picker = asset.getNextStartedActivityForResult().intent;
        if (file != null)
            asset.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        else
            asset.receiveResult(picker, Activity.RESULT_CANCELED, null);
    }

    /** The MediaStore entry that the n-th saveToCameraRoll made (from 1), and its values. */
    ShadowContentResolver.InsertStatement saved (int n) {
        return shadowOf(activity.getContentResolver()).getInsertStatements().get(n - 1);
    }

    Uri savedUri (int n) {
        return ContentUris.withAppendedId(saved(n).getUri(), n);
    }

    /**
     * The share sheet, started by Asset.share, sends the chosen component ("package/class") to the
     * plug-in, or is dismissed on null and the game resumes. Returns the intent that was shared.
     */
    Intent chooseShareTarget (String component) throws IntentSender.SendIntentException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (component != null) {
            IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
            Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.unflattenFromString(component));
            sender.sendIntent(activity, 0, chosen, null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        unity.pause().resume();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    byte[] read (Uri uri) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The permission dialog, behind PermissionRequestActivity, is answered by the user. */
    void answerPermission (boolean grant) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, started).create().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        shadowOf(request).getNextStartedActivityForResult();    // the dialog, answered here
        if (grant)
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { result });
    }
}
