// Stand-in for media3's DeviceInfo (p2.DeviceInfo): a value handed to listeners.
package p2;

public class DeviceInfo {
}
