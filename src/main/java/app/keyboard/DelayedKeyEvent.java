/*
 * Captures a responder, a key pair, a timestamp and the original key event so that a synthesized
 * key event can run later as a Runnable; every field is fixed at construction.
 */
package app.keyboard;

import android.view.KeyEvent;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;

public final class DelayedKeyEvent implements Runnable {
  public final int kind;
  public final KeyEmbedderResponder owner;
  public final KeyEvent event;
  public final KeyboardMap.KeyPair keyData;
  public final long timestamp;

  public DelayedKeyEvent(
      KeyEmbedderResponder owner, KeyboardMap.KeyPair keyData, long timestamp, KeyEvent event, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.keyData = keyData;
    this.timestamp = timestamp;
    this.event = event;
  }

  @Override
  public final void run() {
    // Kind 0 and every other kind make the same call, passing false, the pair's logical key, the
    // stored timestamp and the event's own event time.
    switch (this.kind) {
      case 0:
        this.owner.synthesizeEvent(false, this.keyData.logicalKey, this.timestamp, this.event.getEventTime());
        return;
      default:
        this.owner.synthesizeEvent(false, this.keyData.logicalKey, this.timestamp, this.event.getEventTime());
        return;
    }
  }
}
