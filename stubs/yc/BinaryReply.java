// Stand-in for Flutter's BinaryMessenger.BinaryReply (yc.BinaryReply): the answer to a binary message.
package yc;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void reply(ByteBuffer reply);
}
