package nd.sdp.android.im.sdk.im.conversation;

/**
 * Stand-in for the IM SDK's interface of a conversation extension value: named by its key, valid
 * or not, restored from its JSON.
 */
public interface IConversationExt {
    String getKey();

    boolean isValid();

    void fromJson(String json);
}
