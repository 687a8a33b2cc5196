// Stand-in for a library's job holder (encoding.EncodingPolicy): the running job's handle and the current value.
package encoding;

public class EncodingPolicy {
    public Object handle;
    public Object current;
}
