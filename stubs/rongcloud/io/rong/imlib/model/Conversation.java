/* Stand-in for the RongCloud IM SDK (io.rong), not served by any registry:
 * conversation kinds. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }
}
