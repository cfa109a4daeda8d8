/*
 * A mutable bean holding one submitUserInfo test record, with one private field per recorded item.
 * Every field except count has a getter and a setter, and toString prints all fields in
 * declaration order. Unset fields keep Java defaults: strings print as null, ints as 0 and
 * booleans as false.
 */
package com.lib.csmaster.utils;

/**
 * submitUserInfo的一条测试记录：SharedPreferencesUtil写入，TestDialog读出
 */
public class CSMasterSaveData {

	private String method;
	private String action;
	/**
	 * count has only a setter, so its value can be read back only through toString.
	 */
	private int count;
	/**
	 * professionId, guildId and guildTitleId are ints that default to 0 when never set, and
	 * toString cannot tell that default apart from a real 0.
	 */
	private int professionId;
	private String profession;
	private String guildName;
	private int guildId;
	private int guildTitleId;
	private String guildTitleName;
	private String gender;
	private String userName;
	private String roleName;
	private String roleId;
	/**
	 * roleCTime is the only long field, so values above 2147483647 fit without overflow.
	 */
	private long roleCTime;
	/**
	 * gameLevel, vipLevel and zoneId are strings, so values are stored exactly as passed, with no
	 * number or range check.
	 */
	private String gameLevel;
	private String zoneId;
	private String zoneName;
	private String vipLevel;
	private String friend;
	/**
	 * screen and debug default to false and are read through isScreen and isDebug.
	 */
	private boolean screen;
	private boolean debug;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getProfessionId() {
		return professionId;
	}

	public void setProfessionId(int professionId) {
		this.professionId = professionId;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getGuildName() {
		return guildName;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public int getGuildId() {
		return guildId;
	}

	public void setGuildId(int guildId) {
		this.guildId = guildId;
	}

	public int getGuildTitleId() {
		return guildTitleId;
	}

	public void setGuildTitleId(int guildTitleId) {
		this.guildTitleId = guildTitleId;
	}

	public String getGuildTitleName() {
		return guildTitleName;
	}

	public void setGuildTitleName(String guildTitleName) {
		this.guildTitleName = guildTitleName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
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

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public boolean isScreen() {
		return screen;
	}

	public void setScreen(boolean screen) {
		this.screen = screen;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and numbers are not. With only method set to
		// "login" and count set to 3, the output begins CSMasterSaveData{method='login',
		// action='null', count=3, professionId=0, and continues the same way for the remaining
		// fields.
		return "CSMasterSaveData{"
				+ "method='" + method + '\''
				+ ", action='" + action + '\''
				+ ", count=" + count
				+ ", professionId=" + professionId
				+ ", profession='" + profession + '\''
				+ ", guildName='" + guildName + '\''
				+ ", guildId=" + guildId
				+ ", guildTitleId=" + guildTitleId
				+ ", guildTitleName='" + guildTitleName + '\''
				+ ", gender='" + gender + '\''
				+ ", userName='" + userName + '\''
				+ ", roleName='" + roleName + '\''
				+ ", roleId='" + roleId + '\''
				+ ", roleCTime=" + roleCTime
				+ ", gameLevel='" + gameLevel + '\''
				+ ", zoneId='" + zoneId + '\''
				+ ", zoneName='" + zoneName + '\''
				+ ", vipLevel='" + vipLevel + '\''
				+ ", friend='" + friend + '\''
				+ ", screen=" + screen
				+ ", debug=" + debug
				+ '}';
	}
}
