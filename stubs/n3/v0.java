// Stand-in for media3's ProgressiveMediaPeriod (n3.v0): D(..) sets its seek map and duration.
package n3;

public class v0 {
    public v3.a0_2 seekMap;
    public long durationUs = -9223372036854775807L;

    public void D(v3.a0_2 seekMap) {
        this.seekMap = seekMap;
        this.durationUs = seekMap.durationUs;
    }
}
