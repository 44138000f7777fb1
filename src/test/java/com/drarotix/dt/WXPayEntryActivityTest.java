/*
 * Checks that each of the three pay entry activities shows a toast and broadcasts the payment
 * result. Entry i gets code i, which pairs success, cancel and a communication error with their
 * toast strings. Each round waits for the broadcast, then removes it so the next round starts from
 * an empty list.
 */
package com.drarotix.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dranerio.szrypsc.wxapi.WXPayEntryActivity;
import com.dranerio.zxysc.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultIsToastedAndBroadcastUnderEachPackage() throws Exception {
        Host host = new Host(WXPayEntryActivity.ACTION_WX_PAY);
        Class<?>[] entries = {com.dranerio.ydnfcp.wxapi.WXPayEntryActivity.class,
                com.dranerio.qnms.wxapi.WXPayEntryActivity.class, WXPayEntryActivity.class};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        int[] toasts = {R.string.payment_success, R.string.payment_cancel, R.string.payment_failed};
        for (int i = 0; i < 3; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Activity activity = Host.deliver(entries[i].asSubclass(Activity.class), resp);
            Host.until(() -> host.broadcasts.size() > 0);
            assertEquals(Host.string(toasts[i]), ShadowToast.getTextOfLatestToast());
            // The default of 1 differs from every code tried, so a missing extra fails the check.
            assertEquals(codes[i], host.broadcasts.remove(0).getIntExtra(WXPayEntryActivity.EXTRA_PAYMENT_CODE, 1));
            assertTrue(activity.isFinishing());
        }
        // Stopped even though no request is made, because Host starts the server anyway.
        host.server.stop();
    }
}
