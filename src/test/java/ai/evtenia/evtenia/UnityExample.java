/*
 * Runs each plug-in entry point in turn against UnityHost, with input from system properties, and
 * prints what each callback receives. It asserts nothing and is meant for trying the plug-in by
 * hand. Order matters, since each host answer consumes the activity started by the call just
 * before it.
 */
package ai.evtenia.evtenia;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Example: Unity's part, calling each entry point of the plug-in with the input given as system
 * properties (see README) and printing what each callback receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run () throws Exception {
        // The file property is required. Without it getProperty gives null and new File throws
        // NullPointerException.
        File file = new File(System.getProperty("file"));
        int type = Integer.parseInt(System.getProperty("type", "1"));
        String target = System.getProperty("target", "com.example.chat/.ShareActivity");
        UnityHost host = new UnityHost();

        Asset.fromGallery(type, path -> System.out.println("fromGallery: " + path + (path == null ? "" :
            ", same bytes: " + Arrays.equals(read(new File(path)), read(file)))));
        // picker=cancel makes the picker report null instead of the file.
        host.pick("cancel".equals(System.getProperty("picker")) ? null : file);

        // Save and share both work from a copy in the persistent data path, where a game keeps its
        // media.
        String path = host.persist(file);
        CompletableFuture<String> saved = new CompletableFuture<>();
        Asset.saveToCameraRoll(path, System.getProperty("album"), saved::complete);
        System.out.println("saveToCameraRoll: " + saved.get(10, TimeUnit.SECONDS));
        // savedUri(1) and saved(1) assume this save made the first insert of the run.
        if (saved.get() != null)
            System.out.println("  MediaStore: " + host.savedUri(1) + " " + host.saved(1).getContentValues()
                + ", same bytes: " + Arrays.equals(host.read(host.savedUri(1)), read(file)));

        Asset.share(path, System.getProperty("message"), destination -> System.out.println("share: " + destination));
        // target=none dismisses the sheet, and the intent that was offered is still returned and
        // printed.
        Intent shared = host.chooseShareTarget("none".equals(target) ? null : target);
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("  shared " + stream + " " + shared.getType() + " \"" + shared.getStringExtra(Intent.EXTRA_TEXT)
            + "\", same bytes: " + Arrays.equals(host.read(stream), read(file)));

        // Only the third call asks the user, so the single answerPermission answers the camera
        // request. The microphone and unknown-type calls report at once.
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_MICROPHONE, false, granted -> System.out.println("microphone: " + granted));
        MediaDevice.checkPermissions(0, false, granted -> System.out.println("unknown type: " + granted));
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_CAMERA, true, granted -> System.out.println("camera, requested: " + granted));
        // The grant is given unless grant=false. The last camera call, without a request, then
        // shows whether the grant was kept.
        host.answerPermission(!"false".equals(System.getProperty("grant")));
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_CAMERA, false, granted -> System.out.println("camera: " + granted));
    }

    /**
     * Wraps the checked IOException so read can be called inside the lambda above.
     */
    private static byte[] read (File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
