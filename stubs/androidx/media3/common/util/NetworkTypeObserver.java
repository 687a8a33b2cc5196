// Stand-in for media3's NetworkTypeObserver: the last network type it was told.
package androidx.media3.common.util;

public class NetworkTypeObserver {
    /** The network type; 0 until one is resolved. */
    public int networkType;

    public synchronized int getNetworkType() {
        return networkType;
    }

    public synchronized void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
