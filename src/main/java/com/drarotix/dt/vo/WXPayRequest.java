/*
 * Holds the fields of a WeChat payment request. Gson maps each field to the lower-case JSON key in
 * its annotation, and sign keeps its own name.
 */
package com.drarotix.dt.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Pay parameters under the names WeChat gives them.
 */
public class WXPayRequest {
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timeStamp;
    public String sign;
}
