package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;

/**
 * Replacement for the smartcan data-access error: a failed server call with its error code.
 */
public class DaoException extends Exception {
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(String code, String message) {
        super(message);
        mExtraErrorInfo = new ExtraErrorInfo(code);
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
