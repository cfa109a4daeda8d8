/*
 * Holds the role a game reports: user, role and zone ids and names, levels, creation time, guild,
 * profession, gender, power and balance. Only the nested Builder writes the fields. It fills one
 * instance that build returns, and CSMasterEnterDataChannel reads eight of the getters to build
 * the role upload map.
 */
package com.cs.master.entity.user;

/**
 * 上报的角色信息，由Builder创建
 */
public class CSMasterPlatformSubUserInfo {
    /**
     * power and balance are set by the Builder, but this class declares no getter for them.
     */
    private int power;
    private int professionId;
    private String profession;
    private String guildName;
    /**
     * The int ids stay 0 and the string fields stay null when the Builder never sets them.
     */
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    /**
     * Passed through unchanged as role_ctime; it is 0 when the Builder never sets it.
     */
    private long roleCTime;
    private String vipLevel;
    private String balance;

    public int getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildId() {
        return guildId;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public String getGender() {
        return gender;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * 好友列表（JSON数组），本SDK不提供好友，返回空列表
     */
    public String buildQihoo360FriendList() {
        // A fixed literal that reads no field, so every role yields the same empty array.
        return "[]";
    }

    /**
     * Every setter writes straight into the single instance and returns the builder for chaining.
     */
    public static class Builder {
        private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

        public Builder setPower(int power) {
            info.power = power;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            info.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setGuildName(String guildName) {
            info.guildName = guildName;
            return this;
        }

        public Builder setGuildId(int guildId) {
            info.guildId = guildId;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            info.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            info.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        /**
         * Checks nothing and does not copy. A role built without setRoleId or setZoneId keeps
         * those values null, and CSMasterEnterDataChannel puts them into its map as null.
         */
        public CSMasterPlatformSubUserInfo build() {
            return info;
        }
    }
}
