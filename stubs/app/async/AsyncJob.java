// Stand-in for the payment SDK's completion job (kind 2 releases the network callback).
package app.async;

import android.net.ConnectivityManager;

import app.network.NetworkRequestCallback;

/**
 * A job run when an asynchronous request ends. Kind 2 unregisters the network callback target
 * from the connectivity manager of owner.
 */
public final class AsyncJob implements Runnable {
    public final Object owner;
    public final Object target;
    public final int kind;
    public final boolean flag;

    public AsyncJob(Object owner, Object target, int kind, boolean flag) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((NetworkRequestCallback) owner).connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) target);
        }
    }
}
