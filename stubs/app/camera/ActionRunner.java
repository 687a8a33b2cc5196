// Stand-in for Kotlin's Function0 under a renamed name (app.camera.ActionRunner): an action to run.
package app.camera;

public interface ActionRunner {
    void invoke();
}
