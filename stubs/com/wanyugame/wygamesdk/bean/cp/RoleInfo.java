// Stand-in for the WyGame sign-in and billing SDK: role data the game reports.
package com.wanyugame.wygamesdk.bean.cp;

public class RoleInfo {
    private String uid;
    private String gameServerId;
    private String roleLev;
    private String roleName;
    private String roleId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        return "RoleInfo{uid=" + uid + ", gameServerId=" + gameServerId + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLev=" + roleLev + "}";
    }
}
