/*
 * Test harness that points WXViewModel at a local ApiServer, collects the app's local broadcasts
 * for one action, and plays WeChat's side by sending a response and starting the entry activity.
 * Construct it before any WXViewModel is created, because the base URL is read when the view model
 * is built.
 */
package com.drarotix.dt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.drarotix.dt.wxapi.WXViewModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wechat.ApiServer;
import wechat.WeChatApp;

/**
 * The host's part: the API stand-in, the app's local broadcasts, WeChat's responses.
 */
public class Host {
    public final ApiServer server = new ApiServer();
    public final List<Intent> broadcasts = new ArrayList<>();

    public Host(String action) throws Exception {
        System.setProperty(WXViewModel.BASE_URL_PROPERTY, server.url());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
    }

    public static <T extends Activity> T deliver(Class<T> entryActivity, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        WeChatApp.send(app, entryActivity, resp);
        // getNextStartedActivity takes the intent that WeChatApp.send started; setup runs create,
        // start and resume on the activity built from that intent.
        return Robolectric.buildActivity(entryActivity, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    public static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s cap. If the condition never holds, until just returns
        // and the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
