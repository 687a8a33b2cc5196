// Stand-in for Flutter's BasicMessageChannel.Reply (yc.MessageReply): the answer to a decoded message.
package yc;

public interface MessageReply {
    void reply(Object reply);
}
