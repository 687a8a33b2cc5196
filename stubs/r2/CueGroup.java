// Stand-in for media3's CueGroup (r2.CueGroup): cues shown together.
package r2;

public class CueGroup {
}
