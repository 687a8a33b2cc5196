// Stand-in for Kotlin's thread() under a renamed name (app.media.ThreadUtils): a named thread, started.
package app.media;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static Thread startThread(String name, Runnable block) {
        Thread thread = new Thread(block, name);
        thread.start();
        return thread;
    }
}
