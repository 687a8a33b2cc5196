// Stand-in for Flutter's KeyboardManager: its Responder's OnKeyEventHandledCallback.
package io.flutter.embedding.android;

public class KeyboardManager {
    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
