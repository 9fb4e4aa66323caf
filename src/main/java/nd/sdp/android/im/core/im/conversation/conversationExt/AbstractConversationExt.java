package nd.sdp.android.im.core.im.conversation.conversationExt;

import java.io.Serializable;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * The base of every conversation extension: it knows its conversation (not part of the stored
 * JSON) and says whether it goes when the conversation is removed. A subclass needs a no-arg
 * constructor and is registered with ConversationExtFactory.
 */
public abstract class AbstractConversationExt implements IConversationExt, Serializable {
    protected transient String conversationId;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** Whether the value is deleted with its conversation; kept by default. */
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    /** Called after the value was saved or deleted; a subclass overrides it to tell others. */
    public void doAfterUpdate() {
    }
}
