/*
 * Robolectric tests of CameraController. One checks how the maximum recording duration follows the
 * tracks that are present. The other checks that connecting a camera builds its request from
 * loaded or cached camera info plus the controller's settings. Both run coroutine work on the
 * unconfined dispatcher, and the connect helper drives the suspending call to completion with
 * runBlocking.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import core.CameraInfo;
import core.CameraSettings;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import media.RecordingOptions;
import media.TrackClock;
import media.TrackSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import platform.HostContext;
import stream.PassThroughReader;
import tasks.Environment;
import threading.CameraExecutor;
import threading.CameraThreads;
import track.TrackType;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private static long maxDuration(long videoUs, long audioUs, TrackType... tracks) {
        // The tracks that count come from the Environment's TrackSet; the controller's own
        // TrackSet stays empty.
        Environment env = new Environment(new CameraThreads(Dispatchers.getUnconfined()), null, new TrackSet(tracks));
        CameraController c = new CameraController(new PassThroughReader(), new RecordingOptions(), env, new TrackSet());
        ((TrackClock) c.captureSession).videoUs = videoUs;
        ((TrackClock) c.captureSession).audioUs = audioUs;
        return c.getMaxDurationUs();
    }

    @Test
    public void maxDurationIsTheShorterPresentTrack() {
        // With both tracks the shorter time wins (5000 and 3000 give 3000), with video alone its
        // 5000 stands, and with no track the limit is Long.MAX_VALUE.
        assertEquals(3000L, maxDuration(5000L, 3000L, TrackType.VIDEO, TrackType.AUDIO));
        assertEquals(5000L, maxDuration(5000L, 3000L, TrackType.VIDEO));
        assertEquals(Long.MAX_VALUE, maxDuration(5000L, 3000L));
    }

    @Test
    public void connectLoadsMissingCameraInfoAndUsesCachedInfo() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraManager) Shadow.extract(manager)).addCamera("0", chars);
        CameraThreads threads = new CameraThreads(Dispatchers.getUnconfined());
        CameraInfoSourceImpl source = new CameraInfoSourceImpl(manager, threads);
        CameraController c = new CameraController(new HostContext(), source, new StatusReporter(), new SurfaceRegistry(),
                new CameraExecutor(), new CameraSettings(Map.of("fps", 30), 4), threads);

        CameraConnection loaded = connect(c, "0");
        assertSame(chars, loaded.request.info.characteristics);
        // The loaded info is cached under its id. Options and flags come from CameraSettings,
        // while the 250 ms timeout comes from the connect call.
        assertSame(loaded.request.info, source.cache.get("0"));
        assertEquals(Map.of("fps", 30), loaded.request.options);
        assertEquals(4, loaded.request.flags);
        assertEquals(250L, loaded.request.timeoutMs);

        // Camera "1" is unknown to the camera service, so only the cache can answer it.
        CameraInfo cached = new CameraInfo("1", chars);
        source.cache.put("1", cached);
        assertSame(cached, connect(c, "1").request.info);
    }

    private static CameraConnection connect(CameraController c, String id) throws InterruptedException {
        // connectToCamera is suspending: runBlocking supplies its continuation and waits for the
        // CameraConnection, and every id is connected with the arguments 1 and 250.
        return (CameraConnection) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> c.connectToCamera(id, 1, 250L, new SessionProvider(), new SessionListener(), cont));
    }
}
