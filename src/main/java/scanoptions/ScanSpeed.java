/*
 * Picked by name from the start call's speed argument through valueOf.
 */
package scanoptions;

/**
 * How often live frames are scanned: NORMAL scans one frame, then none until the session's delay
 * has passed; UNRESTRICTED scans every frame.
 */
public enum ScanSpeed {
    NORMAL,
    UNRESTRICTED
}
