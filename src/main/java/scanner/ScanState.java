/*
 * Holds one pending reply, which each analyzeImage call replaces.
 */
package scanner;

/**
 * The scanner handler's state that DispatchTask's replies read: the analyze call still waiting
 * for its answer.
 */
public class ScanState {
    public files.Callback pendingResult;
}
