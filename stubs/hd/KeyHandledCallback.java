// Stand-in for Flutter's KeyboardManager.Responder.OnKeyEventHandledCallback (hd.KeyHandledCallback).
package hd;

public interface KeyHandledCallback {
    void onKeyEventHandled(boolean canHandleEvent);
}
