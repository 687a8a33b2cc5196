// Stand-in for a Flutter plugin's event-stream handler: its event sink, and the state and errors it posts to it on the main thread.
package relay;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;
import com.llfbandit.record.record.RecordState;

public class Forwarder {
    public Object listener;
    public Object primary;
    public Object secondary;

    public void send(RecordState command) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(3, this, command));
    }

    public void error(Exception error) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(4, this, error));
    }
}
