/*
 * Plain bean for a purchase: amount, coin count, product, role, server, VIP and order ids. Values
 * go in through the setters and come out through the matching getters. buyNum, vip and cpOrderId
 * have only setters.
 */
package com.melsalia.mixsdk.model;

/**
 * What the game pays for, as JoySdkHelper.Pay reads it from the game's receipt.
 */
public class PayParams {
    private int buyNum;
    /**
     * An int count, whereas PayParams2 keeps its coin as a String.
     */
    private int coinNum;
    private String extension;
    /**
     * A float, so amounts such as 6.5 are kept, though not always exactly, since 0.1f has no exact
     * binary form. PayParams2 holds price as an int.
     */
    private float price;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * roleId and serverId are Strings here, while UserExtraData keeps serverID as an int.
     */
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String cpOrderId;
    /**
     * A field separate from cpOrderId, with its own getter and setter.
     */
    private String orderID;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
