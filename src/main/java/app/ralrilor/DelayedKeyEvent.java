package app.ralrilor;

import android.view.KeyEvent;

public final class DelayedKeyEvent implements Runnable {
  public final int kind;
  public final RalriLorResponder owner;
  public final KeyEvent event;
  public final ef.KeyCodePair keyData;
  public final long timestamp;

  public DelayedKeyEvent(
      RalriLorResponder owner, ef.KeyCodePair keyData, long timestamp, KeyEvent event, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.keyData = keyData;
    this.timestamp = timestamp;
    this.event = event;
  }

  @Override
  public final void run() {
    // Both kinds make the identical call with false, the logical key, the stored timestamp and the
    // event's time, so kind does not change the result.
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
