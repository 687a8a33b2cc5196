// Stand-in for media3's NetworkTypeObserver.Api31: tells 5G-NSA (10) from 4G (5) by the display info's override type.
package s2;

import androidx.media3.common.util.NetworkTypeObserver;
import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class s_2 {
    private s_2() {
    }

    public static void a(Context context, NetworkTypeObserver observer) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            DisplayInfoCallback callback = new DisplayInfoCallback(observer, telephonyManager);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
        } catch (RuntimeException e) {
            observer.updateNetworkType(5);
        }
    }

    static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        final NetworkTypeObserver observer;
        final TelephonyManager telephonyManager;

        DisplayInfoCallback(NetworkTypeObserver observer, TelephonyManager telephonyManager) {
            this.observer = observer;
            this.telephonyManager = telephonyManager;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            int override = info.getOverrideNetworkType();
            // NR_NSA (3), NR_NSA_MMWAVE (4) and NR_ADVANCED (5) are 5G-NSA.
            boolean is5gNsa = override == 3 || override == 4 || override == 5;
            observer.updateNetworkType(is5gNsa ? 10 : 5);
            // Unregisters only after a display info arrives, while media3 unregisters right after
            // registering, in the registering method itself.
            telephonyManager.unregisterTelephonyCallback(this);
        }
    }
}
