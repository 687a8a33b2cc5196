// Stand-in for a library's tree node (only appended to text).
package nodes;

public class Node {
}
