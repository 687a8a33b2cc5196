// Stand-in for a Flutter record plugin's encoder output: started, written to, stopped.
package sinks;

public interface Sink {
    void start() throws Exception;

    void write(byte[] samples) throws Exception;

    void stop();
}
