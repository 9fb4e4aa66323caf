package com.nd.android.storesdk;

/** Store SDK replacement: constants of the store server. */
public class ServiceConstants {
    public enum REBATE_TYPE {
        EXP, GOLD
    }

    /** The rebate type of a goods item's rebate type text, null for an unknown one. */
    public static REBATE_TYPE getRebateType(String type) {
        for (REBATE_TYPE t : REBATE_TYPE.values()) {
            if (t.name().equalsIgnoreCase(type)) {
                return t;
            }
        }
        return null;
    }
}
