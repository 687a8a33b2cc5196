// Stand-in for androidx's lifecycle observer adapter: the observer it wraps and its owner.
package ui;

public class ObserverAdapter {
    public final int kind;
    public final Observer observer;
    public final BaseActivity owner;

    public ObserverAdapter(int kind, Observer observer, BaseActivity owner) {
        this.kind = kind;
        this.observer = observer;
        this.owner = owner;
    }
}
