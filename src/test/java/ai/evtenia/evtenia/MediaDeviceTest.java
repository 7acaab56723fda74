/*
 * Robolectric tests of MediaDevice.checkPermissions. With request set and the permission not yet
 * held, it starts PermissionRequestActivity, and the callback waits for
 * UnityHost.answerPermission. Otherwise, or for a type it does not know, it reports at once
 * without starting anything.
 */
package ai.evtenia.evtenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaDeviceTest {

    private UnityHost host;
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp () throws Exception {
        host = new UnityHost();
    }

    @Test
    public void requestGrantedReportsTrueAndIsNotAskedAgain () {
        // Granting through the shadow Application persists, so the second call reports true
        // without starting another request.
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_CAMERA, true, results::add);
        host.answerPermission(true);
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_CAMERA, true, results::add);
        assertEquals(List.of(true, true), results);
        // Only one request activity was started, and answerPermission consumed it, so nothing is
        // left.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void requestDeniedReportsFalse () {
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_MICROPHONE, true, results::add);
        host.answerPermission(false);
        // After a denial, a call with request false reports false straight away.
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_MICROPHONE, false, results::add);
        assertEquals(List.of(false, false), results);
    }

    @Test
    public void unknownTypeOrNoRequestReportsAtOnceWithoutAsking () {
        // Type 0 matches no permission type and reports false. The camera was never granted in
        // this test, so the no-request check also reports false.
        MediaDevice.checkPermissions(0, true, results::add);
        MediaDevice.checkPermissions(MediaDevice.PERMISSION_TYPE_CAMERA, false, results::add);
        assertEquals(List.of(false, false), results);
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }
}
