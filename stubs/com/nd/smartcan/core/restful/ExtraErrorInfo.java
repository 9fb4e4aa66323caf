package com.nd.smartcan.core.restful;

import java.io.Serializable;

/**
 * Replacement for the smartcan REST client's error detail: the server's error code and message.
 */
public class ExtraErrorInfo implements Serializable {
    private final String code;
    private final String message;

    public ExtraErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
