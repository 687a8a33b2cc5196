// Stand-in for CameraX's SessionConfig.SessionError (pipeline.SessionFailure).
package pipeline;

public enum SessionFailure {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
