/*
 * Reuses the parent entry activity unchanged, under this package's name.
 */
package com.dranerio.ydnfcp.wxapi;

public class WXEntryActivity extends com.dranerio.szrypsc.wxapi.WXEntryActivity {
}
