// Stand-in for a media library's constants class: the one constant read.
package collect;

public final class Constants {
    public static final int value = 2;
}
