// Stand-in for the Firebase/ML Kit component that ImageUtils.getInstance hands out.
package app.media;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

/** The component created for a key by {@link LazyInstanceMap}. */
public final class FirelogComponent {
    public final AutoComponentKey key;

    public FirelogComponent(AutoComponentKey key) {
        this.key = key;
    }
}
