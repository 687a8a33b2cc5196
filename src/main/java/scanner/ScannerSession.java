/*
 * Owns the live scanning state. start picks a camera by lens facing, creates a texture, binds a
 * BoundCamera, creates a BarcodeScanner and reports a CameraState. stop releases all three and can
 * be called any number of times. camera, producer and scanner are filled by a successful start and
 * cleared together by stop, so a non-null camera marks a running session. analyzeImage scans a
 * file with its own scanner, apart from the live one, while closeFrame and toMaps serve the
 * per-frame listeners.
 */
package scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;

import camerabinding.BoundCamera;
import camerastate.CameraState;
import androidx.camera.core.SettableImageProxy;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

import scanner2.CallbackAdapter;
import scanoptions.ScanSpeed;

/**
 * The scanner's camera and barcode scanner: start binds the camera, whose frames go through
 * CallbackAdapter.analyze; callback sends the scanner's errors as events.
 */
public final class ScannerSession {
    public final Context context;
    public final TextureRegistry textures;
    public final ScannerController controller;
    /**
     * Forwarder kind 2; ScanFailureHandler sends live-frame errors through it.
     */
    public final kotlin.jvm.functions.Function1 callback;
    public final ImageConverter converter = new ImageConverter();
    /**
     * Scan settings from the last successful camera lookup; every start resets busy to false.
     */
    public ScanSpeed speed = ScanSpeed.NORMAL;
    public long delayMillis;
    public boolean invert;
    public boolean busy;
    public BarcodeScanner scanner;
    public BoundCamera camera;
    public TextureRegistry.SurfaceProducer producer;

    public ScannerSession(Context context, TextureRegistry textures, ScannerController controller) {
        this.context = context;
        this.textures = textures;
        this.controller = controller;
        this.callback = new ScannerEventForwarder(controller, 2);
    }

    /**
     * Binds the first camera facing the given way. started receives the CameraState; failed
     * receives the exception, which ScanTask kind 0 turns into the reply's error code.
     */
    public void start(int facing, ScanSpeed speed, long delayMillis, boolean invert, kotlin.jvm.functions.Function1 started, kotlin.jvm.functions.Function1 failed) {
        TextureRegistry.SurfaceProducer surfaceProducer = null;
        try {
            // A second start while a camera is bound fails here, before any texture exists, so the
            // catch leaves the running camera untouched.
            if (camera != null) {
                throw new AlreadyStartedException();
            }
            CameraManager manager = context.getSystemService(CameraManager.class);
            String[] ids = manager.getCameraIdList();
            String id = null;
            // Every id is checked, but only the first whose LENS_FACING equals facing is kept.
            // With no match NoCameraException is thrown and no texture is created.
            for (String candidate : ids) {
                if (id == null && manager.getCameraCharacteristics(candidate).get(CameraCharacteristics.LENS_FACING) == facing) {
                    id = candidate;
                }
            }
            if (id == null) {
                throw new NoCameraException();
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            // Settings are stored only after a camera was found, so a failed lookup keeps the
            // previous values.
            this.speed = speed;
            this.delayMillis = delayMillis;
            this.invert = invert;
            this.busy = false;
            surfaceProducer = textures.createSurfaceProducer();
            // Frames are analyzed through the analyze method of CallbackAdapter kind 17; camera
            // events go to forwarders 3 and 4.
            camera = new BoundCamera(manager, id, new CallbackAdapter(this, surfaceProducer), new CallbackAdapter(17, this)::analyze,
                    new ScannerEventForwarder(controller, 3), new ScannerEventForwarder(controller, 4));
            // producer is assigned only once BoundCamera has been constructed. The catch compares
            // it with surfaceProducer to decide whether to undo a bound camera through stop or
            // only release the new texture.
            producer = surfaceProducer;
            scanner = new BarcodeScanner();
            started.invoke(new CameraState(surfaceProducer.id(), surfaceProducer.getWidth(), surfaceProducer.getHeight(),
                    context.getResources().getConfiguration().orientation, false,
                    characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION), camera.torchState, ids.length, facing));
        } catch (Exception e) {
            // A start that fails releases what it made: the camera it bound, or else its texture.
            if (surfaceProducer != null && surfaceProducer == producer) {
                stop();
            } else if (surfaceProducer != null) {
                surfaceProducer.release();
            }
            // A CameraAccessException reaches failed as a CameraException; any other exception is
            // passed as it is.
            failed.invoke(e instanceof CameraAccessException ? new CameraException() : e);
        }
    }

    public void stop() {
        // With no camera bound, only the fields are nulled, so repeated calls and calls before
        // start do nothing more.
        if (camera != null) {
            camera.unbind();
            producer.release();
            scanner.close();
        }
        camera = null;
        producer = null;
        scanner = null;
    }

    public void toggleTorch() {
        if (camera != null) {
            // Turns the torch on unless torchState is 1, in which case it turns it off; with no
            // camera bound nothing happens.
            camera.enableTorch(camera.torchState != 1);
        }
    }

    /**
     * Scans the image file once; onSuccess receives the barcodes' maps, onError the message of a
     * failure.
     */
    public void analyzeImage(String path, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError) {
        ResultHandler handler = new ResultHandler(onSuccess, onError);
        CallbackAdapter failure = new CallbackAdapter(23, handler);
        try {
            // A file that cannot be opened throws IOException here and is handed to the same
            // failure adapter the task uses, so both kinds of failure take one path to onError.
            InputImage image = InputImage.fromFilePath(context, Uri.fromFile(new File(path)));
            // Each call makes its own BarcodeScanner, separate from the live one, and passes it to
            // completion adapter kind 24 for when the task finishes.
            BarcodeScanner barcodeScanner = new BarcodeScanner();
            tasks.PendingTaskImpl task = (tasks.PendingTaskImpl) barcodeScanner.process(image);
            // All three listeners run on the main thread.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CallbackAdapter(22, handler));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failure);
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CallbackAdapter(24, barcodeScanner));
        } catch (IOException e) {
            failure.onFailure(e);
        }
    }

    /**
     * Closes the frame and recycles its bitmap once, however many listeners call it.
     */
    public static void closeFrame(AtomicBoolean released, Ref.ObjectRef bitmapRef, SettableImageProxy frame) {
        // compareAndSet lets only the first caller through, so a later call from the other
        // listener does nothing. A null bitmap element means there is no bitmap to recycle.
        if (released.compareAndSet(false, true)) {
            if (bitmapRef.element != null) {
                ((Bitmap) bitmapRef.element).recycle();
            }
            frame.close();
        }
    }

    /** The barcodes as the channel sends them: rawValue and format. */
    public static ArrayList toMaps(List barcodes) {
        // Maps keep the input list's order, and an empty list gives an empty result.
        ArrayList maps = new ArrayList<>();
        for (Barcode barcode : (List<Barcode>) barcodes) {
            maps.add(kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("rawValue", barcode.getRawValue()), new kotlin.Pair("format", barcode.getFormat())}));
        }
        return maps;
    }
}
