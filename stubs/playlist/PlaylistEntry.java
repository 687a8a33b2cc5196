// Stand-in for a media library's playlist entry; nothing reads its members.
package playlist;

public class PlaylistEntry {
}
