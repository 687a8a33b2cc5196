/*
 * Suspension frame that VideoTrimmer's trimVideo uses to resume itself; its public fields carry
 * mutable state between suspensions of that call.
 */
package app.trim;

import android.content.Context;

import kotlin.coroutines.Continuation;

import suspending.ResumableFrame;

public final class TrimContinuation extends ResumableFrame {
    public Context context;
    public String path;
    public long startTime;
    public long endTime;
    public boolean isRunning;
    public Object result;
    public int state;
    public final VideoTrimmer owner;

    public TrimContinuation(VideoTrimmer owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws TrimException {
        // Stored before re-entry so trimVideo can read the resumed value from this frame.
        this.result = result;
        // The high bit marks that the suspended call is being resumed.
        state |= Integer.MIN_VALUE;
        // Passes null, zero and false arguments with this frame as the continuation.
        return owner.trimVideo(null, 0L, 0L, false, this);
    }
}
