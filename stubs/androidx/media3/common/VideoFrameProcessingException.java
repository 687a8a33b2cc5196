// Stand-in for media3's VideoFrameProcessingException: a failure with the frame time it happened at.
package androidx.media3.common;

public class VideoFrameProcessingException extends Exception {
    public final long presentationTimeUs;

    public VideoFrameProcessingException(Throwable cause, long presentationTimeUs) {
        super(cause);
        this.presentationTimeUs = presentationTimeUs;
    }

    /** The exception itself when it already is one, else it wrapped with the time. */
    public static VideoFrameProcessingException from(long presentationTimeUs, Exception exception) {
        if (exception instanceof VideoFrameProcessingException) {
            return (VideoFrameProcessingException) exception;
        }
        return new VideoFrameProcessingException(exception, presentationTimeUs);
    }
}
