// Stand-in for the VN GameSdk sign-in service (com.game.sdk.comon): the signed-in user's
// access token, null while nobody is signed in.
package com.game.sdk.comon.config;

public class AuthenConfigs {
    private static AuthenConfigs instance;
    private String accessToken;

    public static AuthenConfigs getInstance() {
        if (instance == null) {
            instance = new AuthenConfigs();
        }
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
