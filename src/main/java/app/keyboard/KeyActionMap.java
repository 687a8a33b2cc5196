/*
 * Builds a table once, when the class loads, that maps KeyAction ordinals to labels 1, 2 and 3 for
 * kDown, kUp and kRepeat.
 */
package app.keyboard;

public abstract class KeyActionMap {
  // Maps KeyAction ordinals to switch labels.
  public static final int[] $SwitchMap$app$keyboard$KeyAction = new int[KeyAction.values().length];

  static {
    // Each entry has its own try block, so one missing constant leaves the others filled; unfilled
    // slots stay 0.
    try {
      $SwitchMap$app$keyboard$KeyAction[KeyAction.kDown.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$keyboard$KeyAction[KeyAction.kUp.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$keyboard$KeyAction[KeyAction.kRepeat.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
