/*
 * Coordinates starting the recorder foreground service with callbacks that wait for it. A start
 * request whose service is already running is posted to the main thread at once; otherwise it is
 * queued in pendingStarts and the service is launched. attachService later runs the queued
 * callbacks with null, and failPending runs them with the error. The instance and the queue are
 * touched only under RecorderForegroundService.lock, and callbacks run after the lock is released.
 */
package app.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lingling.guqin_app_recorder.RecorderForegroundService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RecorderServiceHelper {
    // Stores the running service instance and notifies every queued callback without an error
    public static final void attachService(RecorderForegroundService instance) {
        Iterable flush;
        synchronized (RecorderForegroundService.lock) {
            RecorderForegroundService.runningInstance = instance;

            // The queue is copied and cleared under the lock and invoked outside it. A callback
            // that queues a new start therefore lands in a fresh queue, not in this flush.
            flush = CollectionsKt.toList(RecorderForegroundService.pendingStarts);
            RecorderForegroundService.pendingStarts.clear();
        }

        for (Function1 queued : (Iterable<Function1>) flush)
            queued.invoke(null);
    }

    // Fail every callback waiting for the service instance
    public static void failPending(Throwable error) {
        Iterable flush;
        synchronized (RecorderForegroundService.lock) {

            flush = CollectionsKt.toList(RecorderForegroundService.pendingStarts);
            RecorderForegroundService.pendingStarts.clear();
        }

        for (Function1 queued : (Iterable<Function1>) flush)
            queued.invoke(error);
    }

    // Runs the callback once the service is running, starting the service if needed
    public static void startRecorderService(final Activity activity, RecordingStarter starter) {
        synchronized (RecorderForegroundService.lock) {
            // Checking the instance and queueing happen in one lock hold, so attachService cannot
            // run in between and miss this starter.
            if (RecorderForegroundService.runningInstance != null) {
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, starter));
                return;
            }
            RecorderForegroundService.pendingStarts.add(starter);
        }
        Intent launch = new Intent(activity, RecorderForegroundService.class);

        try {
            // Before API 26 a plain startService is used; from API 26 on, startForegroundService
            // is required.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                activity.startService(launch);
                return;
            }
            activity.startForegroundService(launch);
        } catch (Throwable e) {
            // A failed launch fails every queued callback, including ones queued by earlier calls
            // that are still waiting.
            failPending(e);
        }
    }
}
