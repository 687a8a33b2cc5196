// Stand-in for the LiveData of a CameraX camera state: its observers, removed by f(..) and i(..).
package n0;

import java.util.LinkedHashSet;
import java.util.Set;

public class StateData {
    public final Set<Object> observers = new LinkedHashSet<>();

    public void f(g0_2 observer) {
        observers.remove(observer);
    }

    public void i(androidx.lifecycle.Observer observer) {
        observers.remove(observer);
    }
}
