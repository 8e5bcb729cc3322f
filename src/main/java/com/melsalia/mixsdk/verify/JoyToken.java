/*
 * Holds the outcome of one login check, filled by JoyVerify.parseAuthResult. On success it carries
 * the user's identity fields. On failure it carries only an error message, and the identity fields
 * keep their defaults (0, null, false). Callers should test isSuccess before reading the identity
 * fields.
 */
package com.melsalia.mixsdk.verify;

/**
 * 登录信息
 */
public class JoyToken {
	/**
	 * success stays false unless setSuccess(true) is called, also after the seven-argument
	 * constructor.
	 */
	private boolean success = false;
	/**
	 * Defaults to 0 when the reply has no uid, because parseAuthResult reads it with optInt.
	 */
	private int userId;
	private String sdkUserId;
	private String userName;
	private String sdkUserName;
    private boolean isAdult;
	private String token;
	private String extend;
	private String errorMsg;

	public JoyToken() {
	}

	/**
	 * Fills the identity fields but leaves success false and errorMsg null. parseAuthResult uses
	 * the no-arg constructor plus setters instead.
	 */
	public JoyToken(int userId, String sdkUserId, String userName, String sdkUserName, boolean isAdult, String token,
			String extend) {

		this.userId = userId;
		this.sdkUserId = sdkUserId;
		this.userName = userName;
		this.sdkUserName = sdkUserName;
		this.isAdult = isAdult;
		this.token = token;
		this.extend = extend;

	}

	/**
	 * Failure form: only errorMsg is set, so isSuccess() returns false and userId stays 0.
	 */
	public JoyToken(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getExtend() {
		return extend;
	}

    public boolean getIsAdult() {
        return isAdult;
    }

	public String getSdkUserId() {
		return sdkUserId;
	}

	public String getSdkUserName() {
		return sdkUserName;
	}

	public String getToken() {
		return token;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

    public void setIsAdult(boolean adult) {
        isAdult = adult;
    }

	public void setSdkUserId(String sdkUserId) {
		this.sdkUserId = sdkUserId;
	}

	public void setSdkUserName(String sdkUserName) {
		this.sdkUserName = sdkUserName;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
        // Lists all nine fields in declaration order, with token and extend printed as raw
        // strings.
        return "JoyToken [success=" + success + ", userId=" + userId
                + ", sdkUserId=" + sdkUserId + ", userName=" + userName
                + ", sdkUserName=" + sdkUserName + ", isAdult=" + isAdult
                + ", token=" + token + ", extend=" + extend + ", errorMsg="
                + errorMsg + "]";
	}

}
