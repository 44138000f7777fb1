/*
 * Token answer of the code and refresh calls, alongside the inherited error fields.
 */
package com.drarotix.dt.vo;

import com.google.gson.annotations.SerializedName;

public class WXToken extends WXBaseBean {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    public String openid;
}
