// Stand-in for media3's Transformer as the resume flow drives it: its state, composition, clock and stats.
package transform;

import androidx.media3.transformer.Composition;

import stats.Stats;

public class Player {
    public int state;
    public Object pending;
    public Composition composition;
    public Clock clock;
    public TrackInfo trackInfo;
    public int index;
    public final Stats stats = new Stats();
    public Composition started;
    public long startPositionUs;

    /** Starts exporting the composition from the position. */
    public void start(Composition composition, Clock clock, int index, long positionUs) {
        this.started = composition;
        this.clock = clock;
        this.index = index;
        this.startPositionUs = positionUs;
    }

    /** Moves on to the next item. */
    public static void advance(Player player) {
        player.index++;
    }
}
