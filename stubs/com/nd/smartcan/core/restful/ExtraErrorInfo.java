package com.nd.smartcan.core.restful;

/**
 * Replacement for the smartcan REST client's error detail: the server's error code.
 */
public class ExtraErrorInfo {
    private final String code;

    public ExtraErrorInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
