/*
 * Carries the result of reading sdk.properties: a status code and a map of requested keys to
 * values, built by ConfigUtil.loadConfig.
 */
package com.cs.master.entity;

import java.util.Map;

/**
 * sdk.properties中读取的配置，errorCode为0表示读取成功
 */
public class CSMasterSDKConfigInfo {
    private int errorCode;
    /**
     * Empty when the file was missing. A requested key that is absent from the file maps to null.
     */
    private Map<String, Object> sdkConfigMap;

    public CSMasterSDKConfigInfo(int errorCode, Map<String, Object> sdkConfigMap) {
        this.errorCode = errorCode;
        this.sdkConfigMap = sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
