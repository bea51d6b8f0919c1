/* Stand-in for the RongCloud IM SDK (io.rong), not served by any registry:
 * a message of a conversation. */
package io.rong.imlib.model;

public class Message {
    private static int nextId = 1;

    private int messageId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        synchronized (Message.class) {
            m.messageId = nextId++;
        }
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        if (content != null && content.getUserInfo() != null) m.senderUserId = content.getUserInfo().getUserId();
        m.sentTime = System.currentTimeMillis();
        return m;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
