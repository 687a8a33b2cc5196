// Stand-in for the plugin SDK's service answer: a list of buffers.
package app.buffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** The buffers a service answers with. */
public final class ByteBufferList extends ArrayList<ByteBuffer> {}
