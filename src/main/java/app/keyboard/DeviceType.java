/*
 * Enumerates input device kinds, each with a fixed long code from 0 to 4, returned by getValue.
 */
package app.keyboard;

public enum DeviceType {
  kKeyboard(0),
  kDirectionalPad(1),
  kGamepad(2),
  kJoystick(3),
  kHdmi(4);

  private final long value;

  DeviceType(long value) {
    this.value = value;
  }

  public final long getValue() {
    return value;
  }
}
