// Stand-in for media3's VideoFrameProcessingException (p2.h1_2): a failure with the frame time it happened at.
package p2;

public class h1_2 extends Exception {
    public final long presentationTimeUs;

    public h1_2(Throwable cause, long presentationTimeUs) {
        super(cause);
        this.presentationTimeUs = presentationTimeUs;
    }

    /** The exception itself when it already is one, else it wrapped with the time. */
    public static h1_2 a(long presentationTimeUs, Exception exception) {
        if (exception instanceof h1_2) {
            return (h1_2) exception;
        }
        return new h1_2(exception, presentationTimeUs);
    }
}
