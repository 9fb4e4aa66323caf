package com.nd.smartcan.accountclient;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the user-center sign-in SDK. The signed-in user starts as the setting uc.uid (none:
 * a guest); the users it knows come from uc_users.json beside this class (on the class path).
 * {@link #login}/{@link #logout} tell the host's components through the events
 * {@link #EVENT_LOGIN}/{@link #EVENT_LOGOUT}. The signed-in user's access token and MAC key come
 * from the settings user.token and user.macKey.
 */
public class UCManager {
    public static final String EVENT_LOGIN = "uc_on_login";
    public static final String EVENT_LOGOUT = "uc_on_logout";
    private static final UCManager INSTANCE = new UCManager();

    private volatile long mUid = Long.getLong("uc.uid", 0);
    private Map<String, Map<String, Object>> mUsers;

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public boolean isGuest() {
        return mUid == 0;
    }

    public long getCurrentUserId() {
        return mUid;
    }

    public String getAccessToken() {
        return System.getProperty("user.token");
    }

    public String getMacKey() {
        return System.getProperty("user.macKey");
    }

    /** The user's profile (nick_name, signature, department); null for an unknown user. */
    public Map<String, Object> getUserById(long uid) throws IOException {
        return getUsers().get(String.valueOf(uid));
    }

    /** Every user it knows, by uid, in the file's order. */
    public synchronized Map<String, Map<String, Object>> getUsers() throws IOException {
        if (mUsers == null) {
            mUsers = new ObjectMapper().readValue(UCManager.class.getResource("uc_users.json"),
                    new TypeReference<Map<String, Map<String, Object>>>() {
            });
        }
        return mUsers;
    }

    public void login(long uid) {
        mUid = uid;
        tell(EVENT_LOGIN);
    }

    public void logout() {
        mUid = 0;
        tell(EVENT_LOGOUT);
    }

    private void tell(String event) {
        MapScriptable param = new MapScriptable();
        param.put("uid", mUid);
        AppFactory.instance().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), event, param);
    }
}
