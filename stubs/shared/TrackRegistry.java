// Stand-in for a media library's holder of its current value (a player or a playlist container).
package shared;

public class TrackRegistry {
    public Object value;
}
