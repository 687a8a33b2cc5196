// Stand-in for CameraX's CameraInfoInternal (n0.c0_2): l() is its observed camera state.
package n0;

public class c0_2 {
    public final StateData state = new StateData();

    public StateData l() {
        return state;
    }
}
