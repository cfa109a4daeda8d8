/*
 * Pairs an error code with its message, set once in the constructor and only read afterwards.
 * ImageDowload reports its failures with code -1.
 */
package com.cs.master.entity;

/**
 * 错误信息：错误码和说明
 */
public class CSMasterErrorInfo {
    private int errorCode;
    private String errorMsg;

    public CSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
