package com.drarotix.dt;

import com.dranerio.ydnfcp.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signs in with the code given as -Dcode against the API stand-in, and prints the user that the
 * app broadcasts or the toast that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void run() throws Exception {
        Host host = new Host(WXEntryActivity.ACTION_WX_LOGIN);
        SendAuth.Resp resp = new SendAuth.Resp();
        // Without -Dcode the code is empty, and ApiServer answers that with "missing code".
        resp.code = System.getProperty("code", "");
        WXEntryActivity activity = Host.deliver(WXEntryActivity.class, resp);
        // Finishing means the user was broadcast, and a toast means an error; either one ends the
        // wait.
        Host.until(() -> activity.isFinishing() || ShadowToast.shownToastCount() > 0);
        System.out.println(host.broadcasts.isEmpty() ? "toast: " + ShadowToast.getTextOfLatestToast()
                : "user: " + new Gson().toJson(host.broadcasts.get(0).getSerializableExtra(WXEntryActivity.EXTRA_USER_INFO)));
        host.server.stop();
    }
}
