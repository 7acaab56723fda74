/*
 * Robolectric tests of the three Asset flows: gallery pick, save to camera roll and share. Each
 * test calls an Asset entry point with a callback that adds to results or completes a future.
 * UnityHost then answers the activity that call started, in the user's place. The test checks what
 * the callback received, the MediaStore rows inserted and the intent that was shared. A new
 * UnityHost per test points Asset's lifecycle callbacks at that test's fresh Application.
 */
package ai.evtenia.evtenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    /**
     * Content written into every test file, so copies, MediaStore entries and served streams can
     * be compared byte for byte.
     */
    private static final byte[] BYTES = { 1, 2, 3, 4 };
    private UnityHost host;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp () throws Exception {
        host = new UnityHost();
    }

    /**
     * Creates the file name under dir with BYTES as its content.
     */
    private File file (File dir, String name) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), BYTES);
        return file;
    }

    /**
     * Turns the saveToCameraRoll callback into a return value. It waits at most 10 seconds, so a
     * callback that never arrives fails the test with a TimeoutException instead of hanging it.
     */
    private String save (String path, String album) throws Exception {
        CompletableFuture<String> saved = new CompletableFuture<>();
        Asset.saveToCameraRoll(path, album, saved::complete);
        return saved.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void galleryPickCopiesFileIntoCacheBySuffixOfType () throws Exception {
        File picked = file(host.activity.getFilesDir(), "picked");
        // Per the assertions below, type 1 yields a copy ending in .png and type 3 a copy ending
        // in .mp4, both from the same picked file.
        Asset.fromGallery(1, results::add);
        // Each pick answers the picker started by the call just before it, so calls and picks must
        // alternate.
        host.pick(picked);
        Asset.fromGallery(3, results::add);
        host.pick(picked);
        // results holds the two paths in call order: the type 1 copy first, then the type 3 copy.
        File image = new File(results.get(0)), video = new File(results.get(1));
        assertEquals(host.activity.getCacheDir(), image.getParentFile());
        assertTrue(image.getName().startsWith("evtenia-") && image.getName().endsWith(".png"));
        assertTrue(video.getName().endsWith(".mp4"));
        assertArrayEquals(BYTES, Files.readAllBytes(image.toPath()));
    }

    @Test
    public void galleryCancelReportsNull () {
        Asset.fromGallery(1, results::add);
        // A null file cancels the picker, and the callback still runs exactly once, with null.
        host.pick(null);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void cameraRollSavesImagesAndVideosByMimeUnderAlbum () throws Exception {
        // Files in the external files dir, which UnityHost.persist uses as a game's persistent
        // data path.
        File dir = host.activity.getExternalFilesDir(null);
        // On success the callback reports "camera_roll". Insert statements count from 1 because
        // UnityHost sets the next database id to 1, so saved(1) is the png and saved(2) is the
        // mp4.
        assertEquals("camera_roll", save(file(dir, "shot.png").getPath(), "Clips"));
        assertEquals("camera_roll", save(file(dir, "clip.mp4").getPath(), null));
        // The png goes into the images collection, with the relative path DCIM/ followed by the
        // album name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, host.saved(1).getUri());
        assertEquals("DCIM/Clips", host.saved(1).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", host.saved(1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertArrayEquals(BYTES, host.read(host.savedUri(1)));
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, host.saved(2).getUri());
        // With a null album the video's values carry no relative path at all.
        assertNull(host.saved(2).getContentValues().get(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void cameraRollOfUnknownTypeReportsNull () throws Exception {
        // A file whose extension has no known MIME type reports null, and nothing is inserted.
        assertNull(save(file(host.activity.getCacheDir(), "data.unknownext").getPath(), "Clips"));
        assertTrue(shadowOf(host.activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void shareReportsChosenTargetAndServesFile () throws Exception {
        File clip = file(host.activity.getCacheDir(), "clip.mp4");
        Asset.share(clip.getPath(), "Look", results::add);
        Intent shared = host.chooseShareTarget("com.example.chat/.ShareActivity");
        // The target is given in the short form "package/.Class", but the callback gets the
        // flattened form with the class name expanded.
        assertEquals(List.of("com.example.chat/com.example.chat.ShareActivity"), results);
        assertEquals("video/mp4", shared.getType());
        assertEquals("Look", shared.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://ai.evtenia.evtenia.evtenia/cache/clip.mp4", stream.toString());
        assertArrayEquals(BYTES, host.read(stream));
    }

    @Test
    public void shareDismissedReportsNullOnce () throws Exception {
        Asset.share(file(host.activity.getFilesDir(), "shot.png").getPath(), null, results::add);
        // Dismissing the sheet already pauses and resumes the game once (see chooseShareTarget).
        host.chooseShareTarget(null);
        // A second pause and resume checks that null is not reported again.
        host.unity.pause().resume();
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void shareOfFileOutsideProviderPathsReportsNull () throws Exception {
        // A temp dir lies under none of the provider's roots. The share must report null at once
        // and start no chooser.
        File outside = file(Files.createTempDirectory("outside").toFile(), "clip.mp4");
        Asset.share(outside.getPath(), "Look", results::add);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }
}
