/*
 * Mutable holder for one key event's device, character, key codes, timestamp, action and
 * synthesized flag.
 */
package app.keyboard;

public final class KeyEventInfo {
  public DeviceType deviceType;
  public String character;
  public long physicalKey;
  public long logicalKey;
  public long timestamp;
  public boolean synthesized;
  public KeyAction type;
}
