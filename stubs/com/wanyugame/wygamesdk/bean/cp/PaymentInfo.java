// Stand-in for the WyGame sign-in and billing SDK: an order the game asks it to bill.
package com.wanyugame.wygamesdk.bean.cp;

public class PaymentInfo {
    private String serverId;
    private String subject;
    private String subjectId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String cpBillNo;
    private String orderAmount;
    private String extraInfo;
    private String uid;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PaymentInfo{uid=" + uid + ", cpBillNo=" + cpBillNo + ", subjectId=" + subjectId
                + ", orderAmount=" + orderAmount + ", serverId=" + serverId + ", roleId=" + roleId + "}";
    }
}
