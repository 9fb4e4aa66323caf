/*
 * Each listener maps to at most one receiver, so registering it again first drops its old
 * receiver; the key passed to unregister is ignored.
 */
package utils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the social login-listener helpers. A listener registered under a key hears the
 * event bus event of that name: data {@code true} is a login, anything else a cancelled login.
 */
public class ListenerUtils {

    public interface ISocialLoginListener {
        void onLogin();

        void onLoginCancel();
    }

    public static class SocialLoginListenerUtils {
        private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();
        private final Map<ISocialLoginListener, EventReceiver<Object>> mReceivers = new HashMap<ISocialLoginListener, EventReceiver<Object>>();

        public static SocialLoginListenerUtils getInstance() {
            return INSTANCE;
        }

        public synchronized void register(String key, final ISocialLoginListener listener) {
            EventReceiver<Object> receiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String name, Object data) {
                    if (Boolean.TRUE.equals(data)) {
                        listener.onLogin();
                    } else {
                        listener.onLoginCancel();
                    }
                }
            };
            unregister(key, listener);
            mReceivers.put(listener, receiver);
            EventBus.registerReceiver(receiver, key);
        }

        public synchronized void unregister(String key, ISocialLoginListener listener) {
            EventReceiver<Object> receiver = mReceivers.remove(listener);
            if (receiver != null) {
                EventBus.unregisterReceiver(receiver);
            }
        }
    }
}
