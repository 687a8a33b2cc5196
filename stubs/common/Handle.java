// Stand-in for a camera library's handle object; nothing reads its members.
package common;

public class Handle {
}
