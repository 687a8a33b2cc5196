// Stand-in for CameraX's SessionConfig.ErrorListener (pipeline.SetupErrorListener).
package pipeline;

public interface SetupErrorListener {
    void onError(SessionSetup setup, Object error);
}
