// Stand-in for CameraX camera-pipe's UseCaseCameraImpl state (usecase.UseCaseRuntime): closed or not, the graph
// holder, the session setup holder and the surface manager.
package usecase;

import graphs.ClosedFlag;

import androidx.camera.camera2.pipe.integration.config.UseCaseGraphConfig;

import kotlin.Lazy;

public class UseCaseRuntime {
    public final ClosedFlag closed = new ClosedFlag();
    public UseCaseGraphConfig graphHolder;
    public Lazy<Object> sessionHolder;
    public Lazy<Object> surfaceManager;
}
