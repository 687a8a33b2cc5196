/*
 * Groups static helpers that read or write framework fields such as color mode and inset edges,
 * cast objects to framework types, and throw exceptions whose message is a prefix followed by
 * values. One stateless instance also serves as several single-method callbacks: a view check that
 * reports focus, an int check that always returns false, a transform that passes a held value to
 * ImmutableLists.copyOf, and an image listener that acquires the latest image and closes it if one
 * came back.
 */
package mediapicker;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.Threads;

import camera.ImageAvailableListener;
import camera.ImageSource;

import conditions.IntCondition;

import holders.ValueHolder;

import java.io.FileNotFoundException;

import lists.ImmutableLists;

import transform.Transformer;

import views.ViewCondition;

public final class CompatUtils
        implements ViewCondition,
                IntCondition,
                Transformer,
                ImageAvailableListener {

    /**
     * The argument is not stored, so this builds the same stateless instance as the no-argument
     * constructor.
     */
    public CompatUtils(Object ignored) {}

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static int getLeft(Insets insets) {
        return insets.left;
    }

    public static SurfaceControl.Transaction asTransaction(Object obj) {
        return (SurfaceControl.Transaction) obj;
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwIllegalArgument(int value, String prefix) {
        // The message is the prefix with the value appended directly, with no separator. For
        // example, prefix "size=" and value 3 give "size=3".
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalState(String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
        // The three values are appended after the prefix in argument order, with no separators
        // between them.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    public static void throwFileNotFound(String prefix, Object value) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    @Override
    public boolean matches(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException unless obj is a ValueHolder. Only the held value, not
        // the holder, is passed to ImmutableLists.copyOf.
        ValueHolder holder = (ValueHolder) obj;
        return ImmutableLists.copyOf(holder.value);
    }

    @Override
    public void onImageAvailable(ImageSource imageSource) {
        try {
            try {
                // A null image is only logged. A non-null one is logged as discarded and then
                // closed.
                AutoCloseable acquireLatestImage = imageSource.acquireLatestImage();
                Logger.d("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (acquireLatestImage == null));
                if (acquireLatestImage != null) {
                    // Threads.checkMainThread throws IllegalStateException off the main thread.
                    // The inner catch swallows that, just as it swallows one thrown while
                    // acquiring the image.
                    Threads.checkMainThread();
                    Logger.w("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + acquireLatestImage);
                    acquireLatestImage.close();
                }
            } catch (IllegalStateException unused) {
            }
        } catch (Throwable thrown) {
            // close() may throw a checked exception; pass it on unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean check(View view) {
        return view.hasFocus();
    }

    public CompatUtils() {}

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
