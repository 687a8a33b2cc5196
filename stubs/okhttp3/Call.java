// Stand-in for OkHttp's Call (only handed around).
package okhttp3;

public interface Call {
}
