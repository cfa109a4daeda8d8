/*
 * Holds the payment request a game passes in: amount, product, zone, role and extra data. Each
 * field has a plain getter and setter, with no validation or defaults beyond Java's own.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

/**
 * 游戏传入的支付信息
 */
public class CSMasterCpPayInfo {
    /**
     * Kept as a string; CSMasterPayChannel sends it unchanged under the key amount.
     */
    private String amount;
    private String appName;
    /**
     * count and ratio are ints and stay 0 when never set.
     */
    private int count;
    /**
     * CSMasterPayChannel reads the user name through this object, so it must be set before an
     * order request is built.
     */
    private CSMasterCpUserInfo cpUserInfo;
    private String developerUrl;
    /**
     * Sent as extra_info in the order request.
     */
    private String extraData;
    private String productId;
    private String productName;
    /**
     * A separate field; nothing here derives it from productName or count.
     */
    private String productNameNoCount;
    private int ratio;
    private String terminalId;
    /**
     * Sent under the key _server in the order request.
     */
    private String zoneId;
    private String zoneName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CSMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
