// Stand-in: the app's name for a Kotlin (String) -> Unit error callback.
package errors;

public interface ErrorCallback {
    void onError(String message);
}
