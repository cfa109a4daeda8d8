/*
 * Holds the paying role: role and user names, role id, levels and balance, all strings. The outer
 * class has no setters. The nested Builder writes directly into one instance, and build returns
 * that same instance.
 */
package com.cs.master.entity.user;

/**
 * 支付时的角色信息，由Builder创建
 */
public class CSMasterCpUserInfo {
    private String roleName;
    private String roleId;
    /**
     * CSMasterPayChannel sends this value as username.
     */
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String balance;

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public static class Builder {
        /**
         * Each Builder owns one instance. Calling build twice returns the same object, and a
         * setter called after build also changes the object already returned.
         */
        private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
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

        public CSMasterCpUserInfo build() {
            return info;
        }
    }
}
