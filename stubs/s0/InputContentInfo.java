// Stand-in for androidx's InputContentInfoCompat (s0.InputContentInfo): wraps the platform content info.
package s0;

public class InputContentInfo {
    public final v1.InputContentImpl impl;

    public InputContentInfo(v1.InputContentImpl impl) {
        this.impl = impl;
    }
}
