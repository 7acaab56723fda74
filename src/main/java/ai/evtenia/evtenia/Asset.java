/*
 * Lets the Unity activity pick media from the device, save a file into the shared media store, and
 * present a share sheet. Picking starts this activity, which opens a content chooser, copies the
 * chosen item into a cache file and passes its path to the static path callback before finishing.
 * Saving copies the file into a new media-store row on a short-lived worker thread. Sharing wraps
 * a file-provider URI and optional text in a chooser, and its broadcast or the next activity
 * resume reports the destination through a static share callback.
 */
package ai.evtenia.evtenia;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Asset extends Activity {

    /**
     * Type codes passed to fromGallery; the same number becomes the picker's request code, which
     * onActivityResult reads back to choose a file extension.
     */
    private static final int ASSET_TYPE_UNKNOWN = 0;
    private static final int ASSET_TYPE_IMAGE = 1;
    private static final int ASSET_TYPE_AUDIO = 2;
    private static final int ASSET_TYPE_VIDEO = 3;
    /**
     * Computed when the class loads, so UnityPlayer.currentActivity must already be set;
     * FileProvider.getUriForFile needs a provider registered under this same authority.
     */
    private static final String authority = UnityPlayer.currentActivity.getPackageName() + ".evtenia";
    /**
     * Set by fromGallery and read in onActivityResult; a second pick started before the first
     * returns replaces it.
     */
    private static PathCallback pathHandler;
    /**
     * When any activity resumes while a share callback is still pending, that callback is told
     * null and cleared; ShareReceiver also clears it after calling, so whichever runs first is the
     * only one to report.
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed (Activity activity) {
            if (ShareReceiver.shareCallback != null)
                ShareReceiver.shareCallback.onShare(null);
            ShareReceiver.shareCallback = null;
        }
        public void onActivityCreated (Activity activity, Bundle bundle) { }
        public void onActivityStarted (Activity activity) { }
        public void onActivityPaused (Activity activity) { }
        public void onActivityStopped (Activity activity) { }
        public void onActivitySaveInstanceState (Activity activity, Bundle bundle) { }
        public void onActivityDestroyed (Activity activity) { }
    };

    static {
        // Registered once, on first use of the class, and never unregistered.
        Application application = UnityPlayer.currentActivity.getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * On API 33 and later transferTo copies everything; earlier versions loop over an 8 KiB buffer
     * until read returns -1. Neither stream is closed here; callers close both with
     * try-with-resources.
     */
    private static void copyStream (InputStream in, OutputStream out) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            in.transferTo(out);
        else {
            int                     read;
            final byte[]            buffer = new byte[8 * 1024];
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        }
    }

    /**
     * The handler is stored before the activity starts because the result arrives later, in
     * onActivityResult of a new Asset instance.
     */
    public static void fromGallery (
        int type,
        PathCallback handler
    ) {
        // Set path handler
        pathHandler = handler;
        // Start activity
        Intent activity = new Intent(UnityPlayer.currentActivity, Asset.class);
        activity.putExtra("type", type);
        UnityPlayer.currentActivity.startActivity(activity);
    }

    public static void saveToCameraRoll (
        String path,
        String album,
        ShareCallback completionHandler
    ) {
        // Create thread for saving
        HandlerThread   thread = new HandlerThread("EvteNiaAsset");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // The post is queued before quitSafely is called below; quitSafely still runs messages
        // already queued, so the save executes once and then the looper stops. Callbacks therefore
        // run on this worker thread.
        handler.post(() -> {
            // Save
            ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
            try {
                // The MIME type comes from the path's extension; an extension with no known type
                // leaves mime null, the startsWith call below then throws, and the catch reports
                // null.
                String              extension = MimeTypeMap.getFileExtensionFromUrl(path);
                String              mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                File                clip = new File(path);
                ContentValues       values = new ContentValues();
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                // Milliseconds divided by the double 1e3 give seconds as a fraction, e.g. 5000 ms
                // becomes 5.0.
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1e3);
                values.put(MediaStore.MediaColumns.TITLE, clip.getName());
                // RELATIVE_PATH exists only from Android Q; an album "Trips" gives "DCIM/Trips".
                // Otherwise no folder is set.
                if (album != null && !album.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + album);
                // Only a MIME type starting with "video" goes to the video collection; every other
                // type, audio included, is inserted as an image.
                Uri shareable = cr.insert(
                    mime.startsWith("video") ?
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                );
                // The inserted row stays empty until this copy fills it; both streams close when
                // the block exits.
                try (
                    InputStream     in = new FileInputStream(clip);
                    OutputStream    out = cr.openOutputStream(shareable)
                ) {
                    copyStream(in, out);
                }
                if (completionHandler != null)
                    completionHandler.onShare("camera_roll");
            } catch (Exception ex) {
                Log.e("EvteNia", "VKTAsset failed to save to the camera roll", ex);
                if (completionHandler != null)
                    completionHandler.onShare(null);
            }
        });
        // Quit
        thread.quitSafely();
    }

    /**
     * When the intent cannot be built, the callback gets null at once and no chooser appears.
     */
    public static void share (String path, String message, ShareCallback completionHandler) {
        // Create intent
        Intent  intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the file-provider URI added below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        // Add media to the intent
        try {
            if (message != null) {
                // With a file as well, the file's MIME type set below replaces this text/plain
                // type.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
            }
            if (path != null) {
                File clip = new File(path);
                // getUriForFile throws when the file lies outside the provider's configured paths,
                // which lands in the catch.
                Uri shareable = FileProvider.getUriForFile(UnityPlayer.currentActivity, authority, clip);
                intent.putExtra(Intent.EXTRA_STREAM, shareable);
                String  extension = MimeTypeMap.getFileExtensionFromUrl(path);
                // A null lookup result leaves the intent with no type.
                intent.setTypeAndNormalize(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                // Mirror the shared text and file into the intent's clip data
                ClipData.Item clipDataItem = new ClipData.Item(
                    intent.getCharSequenceExtra(Intent.EXTRA_TEXT),
                    intent.getStringExtra(Intent.EXTRA_HTML_TEXT),
                    null, shareable
                );
                intent.setClipData(new ClipData(null, new String[] { intent.getType() }, clipDataItem));
            }
        } catch (Exception ex) {
            Log.e("EvteNia", "VKTAsset failed to share", ex);
            if (completionHandler != null)
                completionHandler.onShare(null);
            return;
        }
        // Stored only after the intent is built, so a failed share never leaves a callback
        // pending.
        ShareReceiver.shareCallback = completionHandler;
        // Present share sheet
        Intent callback = new Intent(UnityPlayer.currentActivity, ShareReceiver.class);
        // From Android S a PendingIntent must declare mutability; it is mutable so the chooser can
        // add EXTRA_CHOSEN_COMPONENT to the broadcast. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent for every share.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_MUTABLE;
        PendingIntent   pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, 0, callback, flags);
        Intent shareIntent = Intent.createChooser(
            intent,
            null,
            pendingIntent.getIntentSender()
        );
        UnityPlayer.currentActivity.startActivity(shareIntent);
    }

    /**
     * Unknown types map to null, which onCreate passes to setType unchanged.
     */
    private static String typeToMime (int type) {
        switch (type) {
            case ASSET_TYPE_IMAGE:  return "image/*";
            case ASSET_TYPE_VIDEO:  return "video/*";
            case ASSET_TYPE_AUDIO:  return "audio/*";
            default:                return null;
        }
    }

    @Override
    protected void onCreate (Bundle bundle) {
        super.onCreate(bundle);
        // The type code doubles as the request code, so onActivityResult can tell a video pick
        // from the others.
        int type = getIntent().getIntExtra("type", ASSET_TYPE_UNKNOWN);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(typeToMime(type));
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker can return a null intent, so the URI is read only when one exists.
        Uri asset = intent != null ? intent.getData() : null;
        if (resultCode != RESULT_OK || asset == null) {
            pathHandler.onPath(null);
            finish();
        }
        else try {
            // Video picks get a .mp4 suffix and every other type .png; createTempFile adds a
            // unique middle part, and the file stays in the cache directory after the callback.
            File            file = File.createTempFile(
                "evtenia-",
                requestCode == ASSET_TYPE_VIDEO ? ".mp4" : ".png",
                UnityPlayer.currentActivity.getCacheDir()
            );
            try (
                InputStream     in = UnityPlayer.currentActivity.getContentResolver().openInputStream(asset);
                OutputStream    out = new FileOutputStream(file)
            ) {
                copyStream(in, out);
            }
            // Reported only after both streams have closed, so the file is complete when the
            // handler reads it.
            pathHandler.onPath(file.getAbsolutePath());
        } catch (IOException ex) {
            // Only IOException is caught here; the finally finishes the activity on every outcome
            // of the try.
            Log.e("EvteNia", "Failed to load media asset from camera roll", ex);
            pathHandler.onPath(null);
        } finally {
            finish();
        }
    }

    interface PathCallback {
        void onPath (String path);
    }

    /**
     * Receives "camera_roll" from saveToCameraRoll, a flattened component name from ShareReceiver,
     * or null on failure, cancellation or an unknown target.
     */
    interface ShareCallback {
        void onShare (String destination);
    }

    public static final class ShareReceiver extends BroadcastReceiver {
        public static ShareCallback shareCallback;
        @Override public void onReceive (Context context, Intent intent) {
            ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            // flattenToString joins package and class names with a slash; a missing chosen
            // component yields null.
            String destination = component != null ? component.flattenToString() : null;
            if (shareCallback != null)
                shareCallback.onShare(destination);
            shareCallback = null;
        }
    }
}
