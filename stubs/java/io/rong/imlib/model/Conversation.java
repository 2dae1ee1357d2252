// Stand-in for Rong IM's Conversation (io.rong.imlib.model): one chat in the conversation list.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in conversation Uris. */
        public String getName() {
            return name;
        }
    }

    private String targetId;
    private String conversationTitle;
    private long sentTime;

    /**
     * The type is dropped here, while the real Conversation.obtain stores it for
     * getConversationType.
     */
    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        return conversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
