/*
 * Routes many unrelated callback interfaces through one class. Each instance carries an integer
 * kind and a target object, and each interface method casts target to the type it needs, with kind
 * choosing a branch where one method serves several roles. The longest path is analyze. It turns a
 * camera frame into an ML Kit InputImage and throttles frames at NORMAL speed. It then hands the
 * image to the barcode scanner and attaches main-thread listeners that receive the frame and its
 * release state. attachCompleter also drives CameraX shutdown, where camera release and rotation
 * teardown feed a deinit future before a follow-up that receives the completer runs.
 */
package scanner2;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import app.camera.CameraHost;
import app.camera.TaskAdapter;

import app.plugin.EventDispatcher;
import app.plugin.PluginContext;
import app.plugin.PluginEvent;

import com.alipay.sdk.app.H5PayActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.Preview;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cameracore.RotationTracker;

import app.media.BitmapTransforms;
import app.media.CallbackFutures;

import imaging.FrameBitmaps;

import io.flutter.view.TextureRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import jobs.BackgroundJob;


/**
 * Single adapter for many callback interfaces; {@code kind} selects which behaviour an
 * instance runs and {@code target} is the object it works on.
 */
public final class CallbackAdapter implements completer.FutureResolver, extractor.TimeConverter,
        EventListener.Factory, views.ViewMatcher, OnApplyWindowInsetsListener, futures.AsyncTransform,
        functions.SyncFunction, ObjectConstructor, mediautil.ValueConsumer, mediautil.SeiConsumer,
        ImageReaderProxy.OnImageAvailableListener, Preview.SurfaceProvider, OnSuccessListener, OnFailureListener,
        OnCompleteListener, ZoomSuggestionOptions.ZoomCallback, callbacks.ItemCallback {
    /**
     * Selects the branch in methods that serve several roles: 21 in onSuccess, 0 and 15 in
     * attachCompleter, 9 in construct, 3 in consume and 16 in analyze. Methods without a switch
     * ignore it, and any other value takes the default branch.
     */
    public final int kind;
    /**
     * Object each callback acts on. Every method casts it to its own expected type, so a target of
     * the wrong type for the method being called fails with ClassCastException.
     */
    public final Object target;

    /**
     * Fixes kind at 11 with the host as target; context is not stored. No switch here tests 11, so
     * this instance always takes default branches.
     */
    public CallbackAdapter(CameraHost host, PluginContext context) {
        this.kind = 11;
        this.target = host;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View targetView = (View) this.target;
        int payFlag = H5PayActivity.j;
        targetView.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.impl.getInsets().bottom);
        return insets;
    }

    /**
     * Forwards each value to the target dispatcher; a value that is not a PluginEvent fails the
     * cast.
     */
    @Override
    public void accept(Object value) {
        ((EventDispatcher) this.target).dispatch((PluginEvent) value);
    }

    /**
     * Delegates to the target TaskAdapter and casts what it returns, so that call must yield an
     * ObservableFuture.
     */
    @Override
    public listenable.ObservableFuture apply(Object input) {
        return (listenable.ObservableFuture) ((TaskAdapter) this.target).call(input);
    }

    /**
     * Kind 21 is the success listener that analyze attaches to the barcode task and passes the
     * result to its ScanSuccessHandler. Every other kind treats target as a ResultHandler.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 21:
                {
                    ((scanner.ScanSuccessHandler) this.target).onResult(result);
                    return;
                }
            default:
                {
                    ((scanner.ResultHandler) this.target).onResult(result);
                    return;
                }
        }
    }

    /**
     * The getClass calls throw NullPointerException if target or item is null, and the cast
     * requires item to be a PendingFile.
     */
    @Override
    public void onItem(Object item) {
        CameraHost host = (CameraHost) this.target;
        app.trim.PendingFile pendingFile = (app.trim.PendingFile) item;
        host.getClass();
        pendingFile.getClass();
    }

    /**
     * Builds a per-call EventListener from the target listener and the call through OkHttp's
     * utility helper.
     */
    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    /**
     * The pending count is raised under the forwarder's lock before forward runs, so concurrent
     * image callbacks cannot lose increments.
     */
    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        cameracore.ImageForwarder forwarder = (cameracore.ImageForwarder) this.target;
        synchronized (forwarder.lock) {
            forwarder.pendingCount++;
        }
        forwarder.forward(reader);
    }

    /**
     * Returns a label for the future being built. Kind 0 ties the completer to a background job's
     * completion, kind 15 runs CameraX shutdown, and every other kind stores the completer in a
     * camera registry.
     */
    @Override
    public Object attachCompleter(completer.FutureCompleter completer) {
        switch (this.kind) {
            case 0:
                {
                    ((BackgroundJob) this.target).whenComplete(new TaskAdapter(16, completer));
                    return "Job.asListenableFuture";
                }
            case 15:
                {
                    // Pending work is cancelled first. Rotation tracking is torn down only if its
                    // Lazy holder was already initialized, so shutdown never creates a tracker
                    // just to stop it.
                    androidx.camera.core.CameraX runtime = (androidx.camera.core.CameraX) this.target;
                    runtime.pendingWork.cancel();
                    if (runtime.rotationTracker.isInitialized()) {
                        RotationTracker tracker = (RotationTracker) runtime.rotationTracker.getValue();
                        // Disabling the listener, clearing callbacks and resetting rotation happen
                        // together under the tracker lock.
                        synchronized (tracker.lock) {
                            tracker.listener.disable();
                            tracker.callbacks.clear();
                            tracker.rotation = -1;
                        }
                    }
                    cameraimpl.CameraRegistry registry = runtime.cameraRegistry;
                    Object lock = registry.lock;
                    listenable.ObservableFuture deinitFuture;
                    // With no cameras, the stored deinit future is reused, or an already complete
                    // empty future stands in. Otherwise one deinit future is created once and
                    // stored, so repeated shutdowns share it.
                    synchronized (lock) {
                        boolean empty = registry.cameras.isEmpty();
                        deinitFuture = registry.deinitFuture;
                        if (empty) {
                            if (deinitFuture == null) {
                                deinitFuture = futures.CompletedFutures.EMPTY;
                            }
                        } else {
                            if (deinitFuture == null) {
                                // Kind 28 selects the default attachCompleter branch, which
                                // records the completer in registry.deinitCompleter.
                                deinitFuture = CallbackFutures.create(new CallbackAdapter(28, registry));
                                registry.deinitFuture = deinitFuture;
                            }
                            // Each camera joins the releasing set and gets a listener on its
                            // release future that runs on the direct executor. cameras is cleared
                            // afterwards, so a later call takes the empty branch.
                            registry.releasing.addAll(registry.cameras.values());
                            for (cameraimpl.CameraHandle camera : (Collection<cameraimpl.CameraHandle>) registry.cameras.values()) {
                                camera.release().addListener(new scanner.PairRunnable(5, registry, camera),
                                        CameraXExecutors.directExecutor());
                            }
                            registry.cameras.clear();
                        }
                    }
                    // The follow-up runs on the runtime's executor once the deinit future
                    // finishes, and it receives the completer passed to this method.
                    deinitFuture.addListener(new runnables.KindedRunnable(18, runtime, completer), runtime.executor);
                    return "CameraX shutdownInternal";
                }
            default:
                {
                    // Stores the completer under the registry lock, so it is set consistently with
                    // the deinit branch above that reads registry state under the same lock.
                    cameraimpl.CameraRegistry registry = (cameraimpl.CameraRegistry) this.target;
                    synchronized (registry.lock) {
                        registry.deinitCompleter = completer;
                    }
                    return "CameraRepository-deinit";
                }
        }
    }

    /**
     * True if the view is an instance of any class in the target array. An empty array matches
     * nothing.
     */
    @Override
    public boolean matches(View view) {
        Class[] types = (Class[]) this.target;
        for (Class type : types) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts microseconds to a sample index and clamps it to 0..sampleCount-1. For example,
     * 500000 at a rate of 44100 gives 22050, which is clamped to 9999 when there are 10000
     * samples.
     */
    @Override
    public long toFrameTime(long timeUs) {
        extractor.SampleSeeker seeker = (extractor.SampleSeeker) this.target;
        return mediautil.MathUtil.constrain(timeUs * seeker.sampleRate / 1000000L, 0L, seeker.sampleCount - 1L);
    }

    /**
     * Sets the Flutter surface producer's size to the requested resolution before taking its
     * surface, so the buffer matches the camera output. A new single-thread executor runs the
     * result callback for each request.
     */
    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) this.target;
        request.getClass();
        surfaceProducer.setCallback(new cameracore.CameraCallback(21, request));
        Size size = request.resolution;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        surface.getClass();
        request.provideSurface(surface, Executors.newSingleThreadExecutor(), new scanner.SurfaceCallback(0, surface));
    }

    /**
     * Kind 3 passes the sample to CaptionUtil.consume and every other kind to consumeCcData. Both
     * write into the caption reader's outputs.
     */
    @Override
    public void consume(long timeUs, mediautil.ParsableBuffer buffer) {
        switch (this.kind) {
            case 3:
                extractor.CaptionUtil.consume(timeUs, buffer, ((captions.CaptionReader) this.target).outputs);
                return;
            default:
                extractor.CaptionUtil.consumeCcData(timeUs, buffer, ((captions.CaptionReader) this.target).outputs);
                return;
        }
    }

    /**
     * Kind 9 invokes a no-argument Constructor. Any other kind treats target as a Class and
     * allocates it through Gson's UnsafeAllocator, which bypasses constructors.
     */
    @Override
    public Object construct() {
        int kind = this.kind;
        Object source = this.target;
        switch (kind) {
            case 9:
                {
                    Constructor constructor = (Constructor) source;
                    Object instance = null;
                    try {
                        // A null varargs array means the constructor is called with no arguments.
                        instance = constructor.newInstance(null);
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Failed to invoke constructor '"
                                + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                    } catch (InvocationTargetException e) {
                        // The cause is reported rather than the wrapper, because
                        // InvocationTargetException only wraps what the constructor itself threw.
                        logging.Log2.fail("Failed to invoke constructor '"
                                + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                    } catch (IllegalAccessException e) {
                        ReflectionAccessFilter filter = ReflectionHelper.accessFilter;
                        logging.Log2.fail("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                                e);
                    }
                    return instance;
                }
            default:
                {
                    Class type = (Class) source;
                    try {
                        return UnsafeAllocator.INSTANCE.newInstance(type);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                                e);
                    }
                }
        }
    }

    /**
     * Kind 16 forwards the frame to another adapter held as target. Every other kind scans it with
     * the session's barcode scanner.
     */
    public void analyze(SettableImageProxy frame) {
        switch (this.kind) {
            case 16:
                ((CallbackAdapter) this.target).analyze(frame);
                return;
            default:
                {
                    ImmutableImageInfo info = frame.info;
                    scanner.ScannerSession session = (scanner.ScannerSession) this.target;
                    Image image = frame.delegate.getImage();
                    // A frame without an underlying Image is closed at once and never scanned.
                    if (image == null) {
                        frame.close();
                    } else {
                        scanoptions.ScanSpeed speed = session.speed;
                        kotlin.jvm.functions.Function1 callback = session.callback;
                        scanoptions.ScanSpeed normal = scanoptions.ScanSpeed.NORMAL;
                        // At NORMAL speed, a frame that arrives while busy is set is dropped.
                        // Otherwise busy is set and a runnable holding the session is posted to
                        // the main looper after delayMillis. Other speeds skip this throttle
                        // entirely.
                        if (speed == normal && session.busy) {
                            frame.close();
                        } else {
                            if (speed == normal) {
                                session.busy = true;
                                new Handler(Looper.getMainLooper())
                                        .postDelayed(new androidx.lifecycle.g0_2(24, session), session.delayMillis);
                            }
                            // The bitmap holder and the released flag are shared with closeFrame
                            // and with the success, failure and completion handlers, so every exit
                            // path works on the same state.
                            Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
                            AtomicBoolean released = new AtomicBoolean(false);
                            InputImage inputImage;
                            try {
                                // With invert on, the frame becomes a bitmap and is transformed
                                // into a new bitmap kept in bitmapRef. The intermediate is
                                // recycled in finally even if the transform throws. Otherwise the
                                // session's converter builds the InputImage straight from the
                                // Image. Both paths keep the frame's rotation.
                                if (session.invert) {
                                    Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                                    try {
                                        bitmapRef.element = BitmapTransforms.transform(bitmap);
                                    } finally {
                                        bitmap.recycle();
                                    }
                                    inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, info.getRotationDegrees());
                                } else {
                                    inputImage = session.converter.toInputImage(image, info.getRotationDegrees());
                                }
                            } catch (Exception e) {
                                scanner.ScannerSession.closeFrame(released, bitmapRef, frame);
                                String localizedMessage = e.getLocalizedMessage();
                                callback.invoke(localizedMessage == null ? e.toString() : localizedMessage);
                                return;
                            }
                            inputImage.getClass();
                            BarcodeScanner barcodeScanner = session.scanner;
                            // Without a scanner the frame is only released, and no result or error
                            // is reported.
                            if (barcodeScanner == null) {
                                scanner.ScannerSession.closeFrame(released, bitmapRef, frame);
                            } else {
                                try {
                                    Task task = barcodeScanner.process(inputImage);
                                    scanner.ScanSuccessHandler successHandler = new scanner.ScanSuccessHandler(session,
                                            frame, inputImage, released, bitmapRef);
                                    // Kind 21 makes this adapter's onSuccess call the
                                    // ScanSuccessHandler.
                                    CallbackAdapter successListener = new CallbackAdapter(21, successHandler);
                                    tasks.PendingTaskImpl taskImpl = (tasks.PendingTaskImpl) task;
                                    taskImpl.getClass();
                                    // All three listeners run on the main thread. The failure and
                                    // completion handlers receive the same released flag, bitmap
                                    // holder and frame as the success handler.
                                    Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                                    taskImpl.addOnSuccessListener(mainExecutor, successListener);
                                    taskImpl.addOnFailureListener(mainExecutor,
                                            new scanner.ScanFailureHandler(released, bitmapRef, session, frame));
                                    taskImpl.addOnCompleteListener(mainExecutor,
                                            new scanner.ScanCompleteHandler(released, bitmapRef, frame));
                                } catch (Exception e) {
                                    scanner.ScannerSession.closeFrame(released, bitmapRef, frame);
                                    String localizedMessage = e.getLocalizedMessage();
                                    callback.invoke(localizedMessage == null ? e.toString() : localizedMessage);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Closes the target barcode scanner when the task finishes, whether it succeeded or failed.
     */
    @Override
    public void onComplete(Task task) {
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
        task.getClass();
        barcodeScanner.close();
    }

    /**
     * Reports the exception's localized message, or its toString when that is null, to the target
     * error callback.
     */
    @Override
    public void onFailure(Exception e) {
        errors.ErrorCallback errorCallback = (errors.ErrorCallback) this.target;
        String localizedMessage = e.getLocalizedMessage();
        errorCallback.onError(localizedMessage == null ? e.toString() : localizedMessage);
    }

    /**
     * Returns false only when the session has no bound camera. A null camera control is skipped
     * but still returns true, and a null session throws NullPointerException from getClass instead
     * of returning false.
     */
    @Override
    public boolean setZoom(float zoomRatio) {
        scanner.ScannerPlugin plugin = (scanner.ScannerPlugin) this.target;
        try {
            scanner.ScannerSession session = plugin.session;
            session.getClass();
            double zoom = zoomRatio;
            camerabinding.BoundCamera camera = session.camera;
            if (camera == null) {
                throw new scanner.NoCameraException();
            }
            androidx.camera.core.CameraControl control = camera.getCameraControl();
            if (control != null) {
                ((cameraimpl.ForwardingZoomControl) control).setZoomRatio((float) zoom);
            }
            return true;
        } catch (scanner.NoCameraException e) {
            return false;
        }
    }

    /**
     * Kind must match the branch wanted in whichever interface method the instance will serve;
     * other values take the defaults.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 20 and keeps only the surface producer; session is not stored.
     */
    public CallbackAdapter(scanner.ScannerSession session, TextureRegistry.SurfaceProducer surfaceProducer) {
        this.kind = 20;
        this.target = surfaceProducer;
    }

    /**
     * Delegates to the target VoidFunction and casts its result to Void.
     */
    @Override
    public Object applySync(Object input) {
        return (Void) ((camerabinding.VoidFunction) this.target).call(input);
    }
}
