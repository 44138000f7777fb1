/*
 * Reuses the szrypsc WeChat Pay result screen unchanged under this package.
 */
package com.dranerio.qnms.wxapi;

public class WXPayEntryActivity extends com.dranerio.szrypsc.wxapi.WXPayEntryActivity {
}
