package nd.sdp.android.im.core.im.conversation.conversationExt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * The registry of extension classes by key: makes an extension of a class, and finds the class
 * of a stored key.
 */
public enum ConversationExtFactory {
    INSTANCE;

    private final Map<String, Class<? extends IConversationExt>> mClasses = new ConcurrentHashMap<>();

    public void register(Class<? extends IConversationExt> clazz) {
        IConversationExt ext = createConversationExt(clazz);
        if (ext != null && ext.getKey() != null) {
            mClasses.put(ext.getKey(), clazz);
        }
    }

    /** A new extension of the class, or null when it can't be made. */
    public IConversationExt createConversationExt(Class<? extends IConversationExt> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The class registered for the key, or null. */
    public Class<? extends IConversationExt> createConversationExtByKey(String key) {
        return key == null ? null : mClasses.get(key);
    }
}
