package com.nd.smartcan.content;

/**
 * Replacement for the content service (CS): the address of a stored file by its dentry id. The
 * files are the app's assets under cs/ (UIL reads the assets:// scheme).
 */
public class CsManager {
    public enum CS_FILE_SIZE {
        SIZE_160, SIZE_320
    }

    public static String getDownCsUrlByRange(String dentryId, CS_FILE_SIZE size) {
        return "assets://cs/" + dentryId + ".png";
    }
}
