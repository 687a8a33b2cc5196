// Stand-in for Kotlin's (metadata, error) -> Unit under a renamed name (callback.ResultCallback); the one-argument
// form hands on a failure's message as the error, or no error.
package callback;

public interface ResultCallback {
    void invoke(Object metadata, String error);

    default void invoke(Throwable failure) {
        invoke(null, failure == null ? null : failure.getMessage() != null ? failure.getMessage() : failure.toString());
    }
}
