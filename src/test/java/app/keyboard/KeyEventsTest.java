/*
 * Robolectric tests of the keyboard glue. They cover how binary or JSON framework replies turn
 * into handled flags and how a delayed key event synthesizes a release for a key still recorded as
 * pressed. They also cover how committed keyboard content reaches an edit view and how
 * MultiHandler kind 0 passes a method call to a channel handler. Each test drives real handlers
 * and compares what they produced with expected values.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyEventsTest {
    /**
     * Each reply callback appends its verdict here, in call order.
     */
    private final List<Boolean> handled = new ArrayList<>();

    @Test
    public void framework_replies_decide_handled() throws Exception {
        KeyReplyHandler binary = new KeyReplyHandler(handled::add);
        binary.reply(null);
        binary.reply(ByteBuffer.allocate(0));
        ByteBuffer yes = ByteBuffer.wrap(new byte[] {1, 0});
        yes.position(2);
        binary.reply(yes);
        binary.reply(ByteBuffer.wrap(new byte[] {0, 1}));
        binary.reply(ByteBuffer.wrap(new byte[] {(byte) 0xFF}));
        // The JSON path nests one kind 0 MultiHandler inside another around the same callback.
        MultiHandler json = new MultiHandler(0, new MultiHandler(0, (KeyboardManager.Responder.OnKeyEventHandledCallback) handled::add));
        json.reply(new JSONObject("{\"handled\":true}"));
        json.reply(new JSONObject("{\"other\":1}"));
        json.reply(null);
        // In order: null, an empty buffer, {1, 0} positioned at its end, {0, 1} and {(byte) 0xFF}
        // give false, false, true, false, true. The JSON replies {handled: true}, {other: 1} and
        // null give true, false, false.
        assertEquals(List.of(false, false, true, false, true, true, false, false), handled);
    }

    @Test
    public void delayed_event_synthesizes_release() {
        KeyEmbedderResponder responder = new KeyEmbedderResponder();
        // The responder records this physical key as pressed with its logical key, so running the
        // delayed event is expected to synthesize its release.
        responder.pressingRecords.put(0x70004L, 0x61L);
        KeyEvent event = new KeyEvent(100L, 250L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0);
        new DelayedKeyEvent(responder, new KeyboardMap.KeyPair(0x70004L, 0x61L), 0x70004L, event, 0).run();
        KeyEventInfo sent = responder.sent.get(0);
        assertEquals(KeyAction.kUp, sent.type);
        assertTrue(sent.synthesized);
        assertEquals(0x61L, sent.logicalKey);
        assertEquals(0x70004L, sent.physicalKey);
        // The release carries the event's time, 250, not its down time, 100, and the pressing
        // record is removed.
        assertEquals(250L, sent.timestamp);
        assertTrue(responder.pressingRecords.isEmpty());
        assertEquals(1L, KeyAction.kUp.getValue());
        assertEquals(2L, KeyAction.kRepeat.getValue());
        assertEquals(4L, DeviceType.kHdmi.getValue());
        assertEquals(3, KeyActionMap.$SwitchMap$app$keyboard$KeyAction[KeyAction.kRepeat.ordinal()]);
    }

    @Test
    public void committed_content_reaches_view_unless_permission_fails() {
        List<ContentInfo> received = new ArrayList<>();
        AppCompatEditText view = new AppCompatEditText(RuntimeEnvironment.getApplication());
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        InputContentInfo info = new InputContentInfo(Uri.parse("content://media/1"),
                new ClipDescription("gif", new String[] {"image/gif"}), Uri.parse("https://example.org/1"));
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Flags 1 with a permission request that succeeds: the content is delivered and true is
        // returned.
        MultiHandler handler = new MultiHandler(0, view);
        assertTrue(handler.onCommitContent(new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoCompatApi25Impl(info)), 1, extras));
        ContentInfo payload = received.get(0);
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals(Uri.parse("content://media/1"), payload.getClip().getItemAt(0).getUri());
        assertEquals(Uri.parse("https://example.org/1"), payload.getLinkUri());
        // The InputContentInfo travels in the payload's extras next to the caller's own entries,
        // yet the caller's Bundle does not gain that key.
        assertSame(info, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertEquals("v", payload.getExtras().getString("k"));
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        InputContentInfoCompat.InputContentInfoCompatApi25Impl refusing = new InputContentInfoCompat.InputContentInfoCompatApi25Impl(info) {
            @Override
            public void requestPermission() {
                throw new SecurityException("revoked");
            }
        };
        // With flags 1 a failing permission request returns false and delivers nothing. With flags
        // 0 the same content is delivered, and null extras give a payload with null extras.
        assertFalse(handler.onCommitContent(new InputContentInfoCompat(refusing), 1, null));
        assertTrue(handler.onCommitContent(new InputContentInfoCompat(refusing), 0, null));
        assertEquals(2, received.size());
        assertNull(received.get(1).getExtras());
    }

    @Test
    public void method_call_goes_to_channel_handler() {
        List<Object> answers = new ArrayList<>();
        // The handler answers with the method name and the id, so "get:7" shows both the call and
        // its arguments came through unchanged.
        y7.ChannelHandler channel = (call, result) -> result.success(call.method + ":" + call.argument("id"));
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { answers.add(value); }
            @Override public void error(String code, String message, Object details) { answers.add(code); }
            @Override public void notImplemented() { answers.add("none"); }
        };
        new MultiHandler(0, channel).onMethodCall(new MethodCall("get", java.util.Map.of("id", 7)), result);
        assertEquals(List.of("get:7"), answers);
    }
}
