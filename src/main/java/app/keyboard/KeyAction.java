/*
 * Enumerates the down, up and repeat key actions, with long codes 0, 1 and 2.
 */
package app.keyboard;

public enum KeyAction {
  kDown(0),
  kUp(1),
  kRepeat(2);

  private long value;

  KeyAction(long value) {
    this.value = value;
  }

  public final long getValue() {
    return value;
  }
}
