// Stand-in for Okio's Buffer, the sink a source reads into.
package okio;

public final class Buffer {}
