/*
 * Reuses the parent payment entry activity unchanged, under this package's name.
 */
package com.dranerio.ydnfcp.wxapi;

public class WXPayEntryActivity extends com.dranerio.szrypsc.wxapi.WXPayEntryActivity {
}
