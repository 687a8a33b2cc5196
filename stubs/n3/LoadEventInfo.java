// Stand-in for media3's LoadEventInfo (n3.LoadEventInfo).
package n3;

public class LoadEventInfo {
}
