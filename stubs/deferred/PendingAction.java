// Stand-in for a camera library's deferred action holder (deferred.PendingAction).
package deferred;

public class PendingAction {
    public Object action;
}
