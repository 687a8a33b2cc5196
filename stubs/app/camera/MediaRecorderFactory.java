// Stand-in for the API 31 MediaRecorder(Context) helper under a renamed name (app.camera.MediaRecorderFactory); its
// recorder also stands in for the device's encoder, which Robolectric lacks: stop muxes the recorded time at the set
// bit rates into the output file, a video track and, with the microphone, an audio track, and reaching the set maximum
// duration raises the max-duration info.
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import start.MediaMuxerShadow;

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
        private int width;
        private int height;
        private int frameRate;
        private int sampleRate;
        private int channels;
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
        public void setVideoSize(int width, int height) {
            super.setVideoSize(width, height);
            this.width = width;
            this.height = height;
        }

        @Override
        public void setVideoFrameRate(int rate) {
            super.setVideoFrameRate(rate);
            frameRate = rate;
        }

        @Override
        public void setAudioSamplingRate(int rate) {
            super.setAudioSamplingRate(rate);
            sampleRate = rate;
        }

        @Override
        public void setAudioChannels(int channels) {
            super.setAudioChannels(channels);
            this.channels = channels;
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
            // Video at the set size and frame rate with a sync frame each second, and audio in 1024-sample frames when
            // the microphone records: both span the recorded time, and their samples add up to the bytes above.
            long videoBytes = recordedMs * videoBitRate / 8000L;
            try {
                MediaMuxer muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int video = muxer.addTrack(MediaFormat.createVideoFormat("video/avc", width, height));
                // Whether audio is written depends only on a sampling rate having been set;
                // MediaRecorder records audio whenever an audio source is set, with a default rate
                // when none is given.
                int audio = sampleRate > 0 ? muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channels)) : -1;
                muxer.start();
                MediaMuxerShadow.writeTrack(muxer, video, recordedMs * 1000L, 1, frameRate, frameRate, videoBytes);
                if (audio >= 0) {
                    MediaMuxerShadow.writeTrack(muxer, audio, recordedMs * 1000L, 1024, sampleRate, 1, bytes - videoBytes);
                }
                muxer.stop();
                muxer.release();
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

        /**
         * Only the info is sent, and the recorded time keeps counting; MediaRecorder also stops
         * the recording on its own once the maximum duration is reached.
         */
        private void onLimitReached() {
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            }
        }
    }
}
