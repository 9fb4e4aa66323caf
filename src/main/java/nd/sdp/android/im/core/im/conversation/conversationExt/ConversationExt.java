package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * The stored row of one extension value of one conversation: the value is the extension as JSON.
 */
public class ConversationExt {
    private String conversationId;
    private String key;
    private String value;

    public void setConversationIdAndKey(String conversationId, String key) {
        this.conversationId = conversationId;
        this.key = key;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
