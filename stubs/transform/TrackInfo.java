// Stand-in for a transformer's resume point: the start position and its source.
package transform;

public class TrackInfo {
    public long startPosition;
    public Object source;
}
