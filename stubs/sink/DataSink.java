// Stand-in for Okio's Buffer, the sink a source reads into.
package sink;

public final class DataSink {}
