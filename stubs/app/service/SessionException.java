// Stand-in for the plugin SDK's SessionException.
package app.service;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
