/*
 * Mutable bean of the role's server, identity, party, level, VIP and balance, filled by the game
 * and read back field by field. Most fields are Strings that keep the game's text as is. DataType
 * and roleLevel are ints, so they read 0 until set. No setter checks or converts its value.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 角色信息参数，由游戏填写后传给DkUser.submitRoleInfo / DkDefault.submitRoleInfo
 */
public class RoleInfoParams {
    // 数据类型（如1：进入游戏，2：创建角色，3：角色升级）
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    // 工会、帮派名称
    private String rolePartyName;
    private int roleLevel;
    /**
     * VIP and balance are kept as Strings, so their values pass through without any numeric
     * conversion.
     */
    private String roleVip;
    // 游戏币余额
    private String roleBalance;

    /**
     * Returns 0 when never set, which is none of the example codes listed on the field.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * Any int is stored, including 0 or a negative level.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }
}
