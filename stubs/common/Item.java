// Stand-in for a library's registrable item; nothing reads its members.
package common;

public class Item {
}
