/*
 * Drives MainActivity's "lingling/jianpu_native" method channel through the Flutter engine's Dart
 * executor, covering the recognizer's prepare, warmup, infer and release lifecycle and its image
 * decode. Scores are sent as little-endian float bytes with a dims list. Every call goes through
 * call, which waits for a reply that may arrive from another thread.
 */
package com.example.lingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.example.lingling.MainActivityTest.Reply;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JianpuNativeRecognitionTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
     * replies posted to it get delivered; a reply whose kind is still null after that means none
     * came.
     */
    Reply call(String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        activity.flutterEngine.getDartExecutor().invokeMethod("lingling/jianpu_native", method, arguments, reply);
        for (int i = 0; i < 500 && reply.kind == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return reply;
    }

    /**
     * Packs the values as consecutive 4-byte little-endian floats, the byte layout the tests send
     * as "data".
     */
    static byte[] floats(float... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : values) {
            buffer.putFloat(v);
        }
        return buffer.array();
    }

    /** One step of 14 class scores, with the highest at index top. */
    static float[] step(int top) {
        // All other scores stay at zero, so top is the only maximum.
        float[] scores = new float[14];
        scores[top] = 5f;
        return scores;
    }

    @Test
    public void preparedModelInfersIndicesAndRanksClasses() throws Exception {
        // Before prepare, infer succeeds with a null value instead of failing.
        assertNull(call("infer", MainActivityTest.args("data", floats(step(3)), "dims", Arrays.asList(1, 1, 14))).value);

        Map<?, ?> scripts = (Map<?, ?>) call("prepare", null).value;
        assertTrue(((String) scripts.get("dictionary")).startsWith("<blank>"));
        assertTrue(((String) scripts.get("recognizer")).contains("function"));
        assertEquals("ok", call("warmup", null).kind);

        // Two steps go back to back with dims [1, 2, 14]; the best class of each step, 3 then 7,
        // comes back as the indices, with one confidence per step.
        float[] two = new float[28];
        System.arraycopy(step(3), 0, two, 0, 14);
        System.arraycopy(step(7), 0, two, 14, 14);
        Map<?, ?> result = (Map<?, ?>) call("infer", MainActivityTest.args("data", floats(two), "dims", Arrays.asList(1, 2, 14))).value;
        assertEquals(Arrays.asList(3, 7), result.get("indices"));
        assertEquals(2, result.get("confidenceCount"));

        // With "classes" given, only classes 0, 5 and 9 are ranked: 5 holds the single nonzero
        // score and comes first, while 0 and 9 tie at zero and keep their given order.
        Map<?, ?> ranked = (Map<?, ?>) call("infer", MainActivityTest.args("data", floats(step(5)), "dims", Arrays.asList(1, 1, 14), "classes", Arrays.asList(0, 5, 9))).value;
        assertEquals(Arrays.asList(1, 0, 2), ranked.get("rank"));
        // Without "dims" the call fails with the recognition_failed error code.
        assertEquals("recognition_failed", call("infer", MainActivityTest.args("data", floats(step(5)))).kind);

        assertEquals("ok", call("release", null).kind);
        // After release, infer answers null again, as it did before prepare.
        assertNull(call("infer", MainActivityTest.args("data", floats(step(3)), "dims", Arrays.asList(1, 1, 14))).value);
        assertEquals("notImplemented", call("unknown", null).kind);
    }

    static boolean isSet(byte[] bits, int index) {
        // Pixels are packed eight to a byte, lowest bit first: index 10050 is bit 2 of byte 1256.
        return (bits[index >> 3] & (1 << (index & 7))) != 0;
    }

    @Test
    public void decodeBinarizesTheImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The default paint fills black, giving a dark square from 10 to 40 on both axes of a
        // white 100 by 50 image.
        new Canvas(bitmap).drawRect(10, 10, 40, 40, new android.graphics.Paint());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);

        Map<?, ?> decoded = (Map<?, ?>) call("decode", MainActivityTest.args("bytes", png.toByteArray())).value;
        // The decoded image is twice the source size in each direction, 200 by 100.
        assertEquals(200, decoded.get("width"));
        assertEquals(100, decoded.get("height"));
        assertEquals(true, decoded.get("packed"));
        byte[] bits = (byte[]) decoded.get("pixels");
        // Decoded pixel (50, 50) maps back to source (25, 25), inside the square, so its bit is
        // set; (150, 50) maps to (75, 25), on white, so its bit is clear.
        assertTrue(isSet(bits, 50 * 200 + 50));
        assertTrue(!isSet(bits, 50 * 200 + 150));

        // Without "bytes" the decode succeeds with a null value, whereas bytes that are not an
        // image fail with recognition_failed.
        assertNull(call("decode", MainActivityTest.args()).value);
        assertEquals("recognition_failed", call("decode", MainActivityTest.args("bytes", new byte[] {1, 2, 3})).kind);
    }
}
