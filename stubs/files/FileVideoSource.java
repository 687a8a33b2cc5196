// Stand-in for a library's file video source (files.FileVideoSource): its file.
package files;

public class FileVideoSource {
    public Object file;
}
