/*
 * Plain bean that carries a default-channel order's user, product, price, role and server details.
 * Because it is Serializable it can travel in an Intent extra, so every field type must stay
 * serializable. Setters and getters pair up by field, though two setter names differ from their
 * getters.
 */
package com.melsalia.mixsdk.defaultchannel;

import java.io.Serializable;

/**
 * The default channel's order, handed to PayActivity in the "pay_params" extra.
 */
public class PayParams2 implements Serializable {
    private String userId;
    private String userName;
    private String token;
    private String extension;
    /**
     * Held as an int, unlike the float price in PayParams, so copying a price such as 6.5 across
     * loses the fraction.
     */
    private int price;
    /**
     * Held as a String, while PayParams keeps coinNum as an int.
     */
    private String coin;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    /**
     * Held as an int here, while UserExtraData keeps roleLevel as a String.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String cpOrderId;

    public String getUserId() {
        return userId;
    }

    /**
     * Despite its name, this sets userId, which getUserId reads back.
     */
    public void setUid(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Sets coin, which getCoin reads back.
     */
    public void setCoinNum(String coin) {
        this.coin = coin;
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

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
