package com.nd.android.smartcan.vorg;

/**
 * Stand-in for the virtual-organisation manager: the current virtual organisation's name comes
 * from the setting (system property) {@code uc.vorg}, null when unset.
 */
public class VORGManager {
    private static final VORGManager INSTANCE = new VORGManager();

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    public String getVORGName() {
        return System.getProperty("uc.vorg");
    }
}
