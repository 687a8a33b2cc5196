// Stand-in for CameraX's SessionConfig.ValidatingBuilder result (pipeline.SetupValidity): whether the configuration holds.
package pipeline;

public class SetupValidity {
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
