/*
 * User profile answer whose field names match the JSON keys directly, so Gson needs no annotations
 * here.
 */
package com.drarotix.dt.vo;

import java.util.List;

public class WXUserInfo extends WXBaseBean {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;
}
