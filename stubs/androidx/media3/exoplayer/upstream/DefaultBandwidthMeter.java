// Stand-in for media3's DefaultBandwidthMeter: the fields its network-type change resets, and the samples it reports.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultBandwidthMeter {
    public Context context;
    /** Initial bitrate estimate by network type. */
    public final HashMap<Integer, Long> initialBitrateEstimates = new HashMap<>();
    /** Reported samples: elapsed ms, bytes, bitrate. */
    public final List<long[]> reportedSamples = new ArrayList<>();
    public boolean resetOnNetworkTypeChange;
    public final SlidingPercentile slidingPercentile = new SlidingPercentile();
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalElapsedTimeMs;
    public long totalBytesTransferred;
    public long bitrateEstimate;
    public long lastReportedBitrateEstimate;
    public int networkType;
    public String o;

    public DefaultBandwidthMeter(Context context) {
        this.context = context;
    }

    /** The initial estimate for the type, else for the unknown type (0), else 1 Mbit/s. */
    public long getInitialBitrateEstimateForNetworkType(int networkType) {
        Long estimate = initialBitrateEstimates.get(networkType);
        if (estimate == null) {
            estimate = initialBitrateEstimates.get(0);
        }
        return estimate == null ? 1000000L : estimate;
    }

    /** Reports a sample unless it is empty and the bitrate is the last one reported. */
    public void maybeNotifyBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        lastReportedBitrateEstimate = bitrateEstimate;
        // This stub only records samples in reportedSamples, unlike media3, which sends each one
        // to its registered listeners as a bandwidth sample.
        reportedSamples.add(new long[] {elapsedMs, bytesTransferred, bitrateEstimate});
    }
}
