/*
 * Holds the state that a recording loop and other threads share: two atomic flags, a volatile
 * reader, a semaphore and the Dart state channel. onStarted sets running and then reports RECORD.
 * release stops and frees whatever reader and sink exist, then reports STOP. Errors reach Dart
 * through events.onError on that same channel, and the encoder factory is only stored here and
 * handed out.
 */
package app.rtsp;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import com.llfbandit.record.record.RecordState;
import com.llfbandit.record.record.PCMReader;
import com.llfbandit.record.record.RecordConfig;
import relay.Forwarder;
import sinks.Sink;

/**
 * State of one recording, run by DispatchTask type 0: the encoder it builds, the recorder it
 * reads, and the flags that pause and stop the loop.
 */
public final class RecordTask {
    public final RecordConfig config;
    public final Events events;
    /**
     * Atomic, so a flag set on one thread is seen by the loop on another.
     */
    public final AtomicBoolean paused = new AtomicBoolean();
    public final AtomicBoolean running = new AtomicBoolean();
    /**
     * Starts with no permits, so an acquire blocks until another thread releases one.
     */
    public final Semaphore resumeSignal = new Semaphore(0);
    public Object pauseCallback;
    /**
     * Volatile, so a thread other than the one that assigns it sees the latest reader.
     */
    public volatile PCMReader recorder;
    private final EncoderFactory factory;

    public RecordTask(RecordConfig config, EncoderFactory factory, Forwarder channel) {
        this.config = config;
        this.factory = factory;
        this.events = new Events(channel);
    }

    public EncoderFactory encoderFactory() {
        return factory;
    }

    public boolean isRunning() {
        return running.get();
    }

    /** The loop runs from here until running is cleared; Dart hears the RECORD state. */
    public void onStarted() {
        // running is set before RECORD is sent, so code reacting to RECORD already finds isRunning
        // true.
        running.set(true);
        events.channel.send(RecordState.RECORD);
    }

    /** Stops and releases what was created, then Dart hears the STOP state. */
    public void release(PCMReader recorder, Sink sink) {
        // Either argument may be null when a failure came before it was built; STOP is sent in
        // every case.
        if (recorder != null) {
            // stop comes before release, so capture ends before the AudioRecord's resources are
            // freed.
            recorder.audioRecord.stop();
            recorder.audioRecord.release();
        }
        if (sink != null) {
            sink.stop();
        }
        events.channel.send(RecordState.STOP);
    }

    /** Builds the encoder's sink and the format the recorder reads in. */
    public interface EncoderFactory {
        /**
         * The Pair is untyped here, and any exception thrown passes straight to the caller.
         */
        Pair create(RecordConfig config, RecordTask task) throws Exception;
    }

    /** The state channel to Dart, and the errors sent on it. */
    public static final class Events {
        public final Forwarder channel;

        public Events(Forwarder channel) {
            this.channel = channel;
        }

        public void onError(Exception error) {
            // Errors go to Dart on the same channel as the RECORD and STOP states.
            channel.error(error);
        }
    }
}
