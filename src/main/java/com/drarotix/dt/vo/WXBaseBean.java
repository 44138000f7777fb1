package com.drarotix.dt.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error fields that every WeChat API answer may carry; errcode 0 means success.
 */
public class WXBaseBean implements Serializable {
    /**
     * If the JSON lacks it, errCode stays 0 and reads as success.
     */
    @SerializedName("errcode")
    public int errCode;
    @SerializedName("errmsg")
    public String errMsg;
}
