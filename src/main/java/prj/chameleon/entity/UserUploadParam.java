/*
 * Reads the shell's loosely typed map into typed fields once, in the constructor; after that the
 * getters return those values unchanged.
 */
package prj.chameleon.entity;

import java.util.Map;

/**
 * The role data of one ChannelInterface.uploadUserData call, read from the shell's map. A key the
 * map lacks reads as "" (0 for the action and the creation time); the action is kept as given.
 */
public class UserUploadParam {
    private int actionType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String balance;
    private String partyName;
    private long roleCreateTime;

    public UserUploadParam(Map<String, Object> params) {
        Object action = params.get("action");
        // Only a Number counts here: the string "1" gives 0, while a Double 1.9 is cut to 1 by
        // intValue.
        actionType = action instanceof Number ? ((Number) action).intValue() : 0;
        serverId = get(params, "serverID");
        serverName = get(params, "serverName");
        roleId = get(params, "roleID");
        roleName = get(params, "roleName");
        roleLevel = get(params, "roleLevel");
        vipLevel = get(params, "vipLevel");
        balance = get(params, "balance");
        partyName = get(params, "partyName");
        try {
            // The value goes through get first, so a Long 1700000000 or the string "1700000000"
            // parses, but a Double prints as 1.7E9. That text, like "" for a missing key, throws
            // and falls back to 0.
            roleCreateTime = Long.parseLong(get(params, "role_create_time"));
        } catch (NumberFormatException e) {
            roleCreateTime = 0;
        }
    }

    /**
     * Any non-null value is turned into text with toString, so the number 12 under roleLevel
     * becomes "12"; a key mapped to null reads as "", the same as a missing key.
     */
    private static String get(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }

    public int getActionType() {
        return actionType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }
}
