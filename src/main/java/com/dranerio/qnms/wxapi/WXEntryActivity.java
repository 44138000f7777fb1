/*
 * Reuses the szrypsc WeChat login entry screen unchanged under this package.
 */
package com.dranerio.qnms.wxapi;

public class WXEntryActivity extends com.dranerio.szrypsc.wxapi.WXEntryActivity {
}
