// Stand-in for androidx's InputContentInfoCompat: wraps the platform content info, read through its API 25 impl.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class InputContentInfoCompat {
    public final InputContentInfoCompatApi25Impl impl;

    public InputContentInfoCompat(InputContentInfoCompatApi25Impl impl) {
        this.impl = impl;
    }

    public static class InputContentInfoCompatApi25Impl {
        public final InputContentInfo info;

        public InputContentInfoCompatApi25Impl(InputContentInfo info) {
            this.info = info;
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        public Object getInputContentInfo() {
            return info;
        }

        public void requestPermission() {
            info.requestPermission();
        }
    }
}
