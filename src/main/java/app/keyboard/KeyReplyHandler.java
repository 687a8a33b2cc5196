/*
 * Turns a binary reply to a key event into a handled flag and passes it to the wrapped callback
 * once per reply; a null or empty reply gives false, and a null reply is also logged.
 */
package app.keyboard;

import android.util.Log;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class KeyReplyHandler implements BinaryMessenger.BinaryReply {
  public final KeyboardManager.Responder.OnKeyEventHandledCallback delegate;

  public KeyReplyHandler(KeyboardManager.Responder.OnKeyEventHandledCallback delegate) {
    super();
    this.delegate = delegate;
  }

  @Override
  public final void reply(ByteBuffer byteBuffer) {
    boolean handled = false;
    if (byteBuffer != null) {
      ((Buffer) byteBuffer).rewind();
      if (byteBuffer.capacity() != 0) {
        handled = (byteBuffer.get() != 0);
      }
    } else {
      Log.w("KeyEmbedderResponder", "A null reply was received when sending a key event to the framework.");
    }
    this.delegate.onKeyEventHandled(handled);
  }
}
