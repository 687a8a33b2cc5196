// Stand-in for the API 31 MediaRecorder(Context) helper under a renamed name (app.camera.MediaRecorderFactory); its
// recorder also stands in for the device's encoder, which Robolectric lacks: stop writes the recorded time at the set
// bit rates into the output file, and reaching the set maximum duration raises the max-duration info.
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaRecorderFactory {
    private MediaRecorderFactory() {
    }

    public static MediaRecorder create(Activity activity) {
        return new EncoderRecorder(activity);
    }

    /** Recorded time runs from start to stop, less the time spent paused. */
    static final class EncoderRecorder extends MediaRecorder {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable limitReached = this::onLimitReached;
        private String path;
        private int videoBitRate;
        private int audioBitRate;
        private int maxDurationMs;
        private OnInfoListener infoListener;
        private long recordedMs;
        private long runningSince = -1;

        EncoderRecorder(Context context) {
            super(context);
        }

        @Override
        public void setOutputFile(String path) {
            super.setOutputFile(path);
            this.path = path;
        }

        @Override
        public void setVideoEncodingBitRate(int bitRate) {
            super.setVideoEncodingBitRate(bitRate);
            videoBitRate = bitRate;
        }

        @Override
        public void setAudioEncodingBitRate(int bitRate) {
            super.setAudioEncodingBitRate(bitRate);
            audioBitRate = bitRate;
        }

        @Override
        public void setMaxDuration(int maxDurationMs) {
            super.setMaxDuration(maxDurationMs);
            this.maxDurationMs = maxDurationMs;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            super.setOnInfoListener(listener);
            infoListener = listener;
        }

        @Override
        public void start() {
            super.start();
            run();
        }

        @Override
        public void pause() {
            super.pause();
            hold();
        }

        @Override
        public void resume() {
            super.resume();
            run();
        }

        /** As the device's encoder does, a stop with nothing recorded fails and writes no file. */
        @Override
        public void stop() {
            super.stop();
            hold();
            long bytes = recordedMs * (videoBitRate + audioBitRate) / 8000L;
            if (bytes <= 0) {
                throw new RuntimeException("stop failed: no data recorded");
            }
            byte[] chunk = new byte[8192];
            try (FileOutputStream out = new FileOutputStream(path)) {
                for (long left = bytes; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(left, chunk.length));
                }
            } catch (IOException e) {
                throw new RuntimeException("stop failed: " + e.getMessage(), e);
            }
        }

        @Override
        public void release() {
            hold();
            super.release();
        }

        private void run() {
            runningSince = SystemClock.elapsedRealtime();
            if (maxDurationMs > 0) {
                handler.postDelayed(limitReached, Math.max(0L, maxDurationMs - recordedMs));
            }
        }

        private void hold() {
            handler.removeCallbacks(limitReached);
            if (runningSince >= 0) {
                recordedMs += SystemClock.elapsedRealtime() - runningSince;
                runningSince = -1;
            }
        }

        private void onLimitReached() {
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            }
        }
    }
}
