package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.android.coresdk.common.Instance;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;

/**
 * Example caller of ConversationExtManager: the unsent text of a conversation, kept until it is
 * sent (saved empty) or the conversation is removed.
 */
public class DraftExt extends AbstractConversationExt implements Cloneable {
    static {
        ConversationExtFactory.INSTANCE.register(DraftExt.class);
    }

    public String text;

    /** The extras of a conversation, with the values stored earlier. */
    public static ConversationExtManager open(String conversationId) {
        ConversationExtManager manager = new ConversationExtManager(conversationId);
        for (ConversationExt row : Instance.get(ConversationExtDBOperator.class).getList(conversationId)) {
            manager.addExt(row);
        }
        return manager;
    }

    @Override
    public String getKey() {
        return "draft";
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public void fromJson(String json) {
        text = new Gson().fromJson(json, DraftExt.class).text;
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }
}
