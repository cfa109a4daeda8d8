/*
 * Holds a game role's profile (association, gender, id, level, name, server and type) as ten
 * string fields and converts it to and from a JSONObject with snake_case keys. The JSON
 * constructor and toJsonObject use the same key set, so a round trip keeps every field. The
 * no-argument constructor plus the setters builds a role by hand. Nothing is validated, and no
 * field is required by this code.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADRole {
    private String associationId;
    private String associationName;
    private String associationRank;
    private String roleGender;
    private String roleId;
    private String roleLevel;
    /**
     * Kept as a string even though it holds a level; optString turns a numeric JSON value such as
     * 12 into "12".
     */
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleType;

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public String getAssociationName() {
        return associationName;
    }

    public void setAssociationRank(String associationRank) {
        this.associationRank = associationRank;
    }

    public String getAssociationRank() {
        return associationRank;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleType() {
        return roleType;
    }

    /**
     * Leaves every field null, so toJsonObject on an untouched instance yields an object without
     * any of the ten keys.
     */
    public JHADRole() {
    }

    /**
     * A null roleObject leaves all fields null. A missing key gives an empty string instead,
     * because optString falls back to "". So a parsed role writes every key in toJsonObject, while
     * an unset one does not.
     */
    public JHADRole(JSONObject roleObject) {
        if (roleObject != null) {
            this.associationId = roleObject.optString("association_id");
            this.associationName = roleObject.optString("association_name");
            this.associationRank = roleObject.optString("association_rank");
            this.roleGender = roleObject.optString("role_gender");
            this.roleId = roleObject.optString("role_id");
            this.roleLevel = roleObject.optString("role_level");
            this.roleName = roleObject.optString("role_name");
            this.serverId = roleObject.optString("server_id");
            this.serverName = roleObject.optString("server_name");
            this.roleType = roleObject.optString("role_type");
        }
    }

    /**
     * Builds a new JSONObject on each call. Null fields are left out, because put with a null
     * value removes the key. Any JSONException is printed, and the object built so far is returned
     * instead of failing.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("association_id", associationId);
            jsonObject.put("association_name", associationName);
            jsonObject.put("association_rank", associationRank);
            jsonObject.put("role_gender", roleGender);
            jsonObject.put("role_id", roleId);
            jsonObject.put("role_level", roleLevel);
            jsonObject.put("role_name", roleName);
            jsonObject.put("server_id", serverId);
            jsonObject.put("server_name", serverName);
            jsonObject.put("role_type",roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
