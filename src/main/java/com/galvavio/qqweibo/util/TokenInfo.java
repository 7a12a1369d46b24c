package com.galvavio.qqweibo.util;

/**
 * 微博帐号授权信息
 */
public final class TokenInfo {
    private String verifier;
    private String oauthToken;
    private String oauthTokenSecret;
    private String userId;

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public void setOauthTokenSecret(String oauthTokenSecret) {
        this.oauthTokenSecret = oauthTokenSecret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
