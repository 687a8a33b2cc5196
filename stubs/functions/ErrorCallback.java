// Stand-in for kotlinx's completion handler under a renamed name (functions.ErrorCallback): told the cause a job ended with.
package functions;

public interface ErrorCallback {
    Object onError(Object cause);
}
