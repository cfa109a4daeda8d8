/*
 * A mutable bean holding one pay-test record: private fields with accessors, plus a toString that
 * prints every field in declaration order. roleId and tradeId have setters but no getters, so they
 * are read back only through toString. Unset strings print as 'null' and unset ints as 0.
 */
package com.lib.csmaster.utils;

/**
 * doPayBySDK的测试记录：SavePayDataUtil写入，PayDialog读出
 */
public class MasterCpPayData {

	private String method;
	/**
	 * count and productCount are separate ints, and setting one leaves the other unchanged.
	 */
	private int count;
	private String roleName;
	private String roleId;
	private String userName;
	private String gameLevel;
	private String vipLevel;
	/**
	 * balance and amount are held as text, so no number check is made when they are set, and
	 * arithmetic needs them parsed first.
	 */
	private String balance;
	private String developerUrl;
	private String amount;
	/**
	 * ratio is a plain int that defaults to 0 when never set.
	 */
	private int ratio;
	private String productName;
	private String productId;
	private String appName;
	private String zoneId;
	private String zoneName;
	private String terminalId;
	/**
	 * productNameNoCount and productCount sit beside productName as separate fields, and setting
	 * any one of them does not change the others.
	 */
	private String productNameNoCount;
	private int productCount;
	private String extraData;
	/**
	 * tradeId has only a setter, like roleId.
	 */
	private String tradeId;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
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

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getProductNameNoCount() {
		return productNameNoCount;
	}

	public void setProductNameNoCount(String productNameNoCount) {
		this.productNameNoCount = productNameNoCount;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	@Override
	public String toString() {
		// Strings are quoted and ints are not. With only method set to "pay" and ratio set to 10,
		// the output begins MasterCpPayData{method='pay', count=0, roleName='null', and shows
		// ratio=10 further on.
		return "MasterCpPayData{"
				+ "method='" + method + '\''
				+ ", count=" + count
				+ ", roleName='" + roleName + '\''
				+ ", roleId='" + roleId + '\''
				+ ", userName='" + userName + '\''
				+ ", gameLevel='" + gameLevel + '\''
				+ ", vipLevel='" + vipLevel + '\''
				+ ", balance='" + balance + '\''
				+ ", developerUrl='" + developerUrl + '\''
				+ ", amount='" + amount + '\''
				+ ", ratio=" + ratio
				+ ", productName='" + productName + '\''
				+ ", productId='" + productId + '\''
				+ ", appName='" + appName + '\''
				+ ", zoneId='" + zoneId + '\''
				+ ", zoneName='" + zoneName + '\''
				+ ", terminalId='" + terminalId + '\''
				+ ", productNameNoCount='" + productNameNoCount + '\''
				+ ", productCount=" + productCount
				+ ", extraData='" + extraData + '\''
				+ ", tradeId='" + tradeId + '\''
				+ '}';
	}
}
