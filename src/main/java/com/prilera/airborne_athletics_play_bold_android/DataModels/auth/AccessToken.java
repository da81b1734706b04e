/*
 * Holds what Gson reads from the token JSON, matching each field by the key in its annotation.
 * Callers read only the access token, its lifetime and the refresh token.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OpenID Connect token endpoint's JSON answer, for both the password and the
 * refresh_token grant. The fields without getters are kept so the token serializes back whole.
 */
public class AccessToken {

    @SerializedName("access_token")
    private String accessToken;
    /**
     * Lifetime of the access token in seconds.
     */
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("refresh_expires_in")
    private long refreshExpiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * This key contains hyphens and so cannot be a Java field name; only the annotation maps it.
     */
    @SerializedName("not-before-policy")
    private long notBeforePolicy;
    @SerializedName("session_state")
    private String sessionState;
    @SerializedName("scope")
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
