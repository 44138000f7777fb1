/*
 * Sends SendAuth and mini-program responses to the WXEntryActivity classes through Host and checks
 * how the app reacts against the local ApiServer: a broadcast user, a toast, an alert dialog or a
 * finished activity. setUp gives each test a fresh server and receiver, and tearDown stops the
 * server.
 */
package com.drarotix.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranerio.szrypsc.wxapi.WXEntryActivity;
import com.dranerio.zxysc.R;
import com.drarotix.dt.vo.WXUserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wechat.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(WXEntryActivity.ACTION_WX_LOGIN);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private static Activity login(Class<? extends Activity> entry, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return Host.deliver(entry, resp);
    }

    private String broadcastOpenid() {
        return ((WXUserInfo) host.broadcasts.get(0).getSerializableExtra(WXEntryActivity.EXTRA_USER_INFO)).openid;
    }

    @Test
    public void loginBroadcastsUserUnderEachPackage() throws Exception {
        // Each entry's class name serves as its code, so each round expects its own openid, which
        // ties the broadcast to that round. The list is cleared first so that get(0) is this
        // round's broadcast.
        for (Class<?> entry : new Class<?>[] {com.dranerio.ydnfcp.wxapi.WXEntryActivity.class,
                com.dranerio.qnms.wxapi.WXEntryActivity.class, WXEntryActivity.class}) {
            host.broadcasts.clear();
            Activity activity = login(entry.asSubclass(Activity.class), BaseResp.ErrCode.ERR_OK, entry.getName());
            Host.until(activity::isFinishing);
            assertEquals(ApiServer.openid(entry.getName()), broadcastOpenid());
        }
    }

    /** Expires the tokens once the token answer has come, before the app reads it. */
    private Activity loginWithExpiringTokens(boolean refreshTokensToo) throws Exception {
        Activity activity;
        // The stand-in answers no request while the test holds it.
        synchronized (host.server) {
            activity = login(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK, "code");
        }
        // The main looper stops being idle once the token answer is queued on it. The looper is
        // not run here, so the app has not yet seen the tokens when they expire. The loop gives up
        // after 5 s.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        host.server.expireAccessTokens();
        if (refreshTokensToo) {
            host.server.expireRefreshTokens();
        }
        return activity;
    }

    @Test
    public void expiredTokenIsRefreshedUntilRefreshTokenExpires() throws Exception {
        // Only access tokens are expired, so verification fails and the app is expected to use the
        // refresh token. The server issues new tokens for the same owner, so the openid still
        // matches the code.
        Activity activity = loginWithExpiringTokens(false);
        Host.until(activity::isFinishing);
        assertEquals(ApiServer.openid("code"), broadcastOpenid());

        // Both token kinds are expired, so the refresh call answers 42002 and the app should show
        // the overdue alert and stay open. Broadcasts were not cleared, so the count of one is the
        // first round's.
        activity = loginWithExpiringTokens(true);
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Host.string(R.string.wx_auth_title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(Host.string(R.string.wx_auth_overdue), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, host.broadcasts.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorsShowToasts() throws Exception {
        // An empty code gets errcode 41008 with the text missing code, which the app is expected
        // to show as a toast.
        login(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK, "");
        Host.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("missing code", ShadowToast.getTextOfLatestToast());

        // With the server stopped the request itself fails, so any toast text and no broadcast are
        // expected.
        host.server.stop();
        // Resets the count so the wait below needs a new toast.
        ShadowToast.reset();
        login(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK, "code");
        Host.until(() -> ShadowToast.shownToastCount() > 0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(host.broadcasts.isEmpty());

        // Denied and cancelled responses make no request; the activity is expected to finish
        // during setup, with no looper run.
        assertTrue(login(WXEntryActivity.class, BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertEquals(Host.string(R.string.errcode_deny), ShadowToast.getTextOfLatestToast());
        assertTrue(login(WXEntryActivity.class, BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals(Host.string(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramResultFinishes() {
        // A mini-program result is expected to finish the activity without any request.
        assertTrue(Host.deliver(WXEntryActivity.class, new WXLaunchMiniProgram.Resp()).isFinishing());
    }
}
