/*
 * Runs as a foreground service with an ongoing, low-importance notification while the screen is
 * recorded. onStartCommand builds the notification, enters the foreground and only then hands
 * itself to RecorderServiceHelper.attachService. start only passes through to
 * RecorderServiceHelper.startRecorderService. The static lock, pendingStarts and runningInstance
 * are shared with that helper, and onDestroy clears runningInstance under the lock.
 */
package com.lingling.guqin_app_recorder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import app.recorder.RecorderServiceHelper;
import app.recorder.RecordingStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps screen capture in the foreground while recording. Starts asked for before the service runs
 * wait in pendingStarts and are handed on once it is in the foreground; the recorder stops the
 * service when it is released.
 */
public final class RecorderForegroundService extends Service {
    private static final String CHANNEL_ID = "guqin_app_recorder";
    private static final int NOTIFICATION_ID = 7412;

    public static final Object lock = new Object();
    public static final List<RecordingStarter> pendingStarts = new ArrayList<>();
    public static RecorderForegroundService runningInstance;

    public static void start(Activity activity, RecordingStarter starter) {
        RecorderServiceHelper.startRecorderService(activity, starter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Screen capture may only begin once a mediaProjection service is in the foreground.
        Notification.Builder builder;
        // Notification channels exist from API 26; older releases build the notification without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Screen recording", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle("Recording the screen")
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setOngoing(true)
                .build();
        // From API 29 the foreground type is given as media projection, which screen capture
        // needs; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // attachService runs only after startForeground, so whatever it starts finds the service
        // already in the foreground.
        RecorderServiceHelper.attachService(this);
        // START_NOT_STICKY: if the system kills the process, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (lock) {
            // The identity check keeps a newer instance registered if it replaced this one before
            // this one was destroyed.
            if (runningInstance == this) {
                runningInstance = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }
}
