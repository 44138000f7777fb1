/*
 * Receives WeChat Pay results and passes them on to the app. requestPayByWX turns a JSON payment
 * order into a PayReq and sends it through its own API instance; WeChat then opens this activity,
 * whose handleIntent call in onCreate or onNewIntent routes the response to onResp. onResp shows a
 * toast for pay responses, then broadcasts ACTION_WX_PAY with the raw errCode and finishes,
 * whatever the response type.
 */
package com.dranerio.szrypsc.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.drarotix.dt.StatusBarActivity;
import com.drarotix.dt.util.ToastUtils;
import com.drarotix.dt.vo.WXPayRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranerio.zxysc.R;

public class WXPayEntryActivity extends StatusBarActivity implements IWXAPIEventHandler {

    public static final String ACTION_WX_PAY = "ACTION_WX_PAY";
    /**
     * Extra holding the SDK errCode as an int, where ERR_OK, 0, means paid.
     */
    public static final String EXTRA_PAYMENT_CODE = "EXTRA_PAYMENT_CODE";
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A payment result delivered to the already open screen comes here instead of onCreate, so
        // it is handled the same way.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    //判断是否支付成功
    @Override
    public void onResp(BaseResp resp) {
        Log.d("TAG", "onResp: /*/*/*/" + resp.errCode);
        // Only pay responses get a toast, and only for cancel, general failure and success; other
        // codes show nothing but are still broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    ToastUtils.showLong(this, R.string.payment_cancel);
                    break;
                }
                case BaseResp.ErrCode.ERR_COMM: {
                    ToastUtils.showLong(this, R.string.payment_failed);
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    ToastUtils.showLong(this, R.string.payment_success);
                    break;
                }
            }
        }
        // Sent for every response, so a receiver must check the code rather than the mere arrival:
        // a cancel arrives as ERR_USER_CANCEL, -2.
        Intent intent = new Intent(ACTION_WX_PAY);
        intent.putExtra(EXTRA_PAYMENT_CODE, resp.errCode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求微信支付
     */
    public static void requestPayByWX(Context context, String jsonString) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        // The JSON must hold all seven order fields; each is copied unchanged, since WeChat checks
        // sign against the others.
        WXPayRequest wxPayRequest = new Gson().fromJson(jsonString, WXPayRequest.class);
        PayReq payReq = new PayReq();
        payReq.appId = wxPayRequest.appId;
        payReq.partnerId = wxPayRequest.partnerId;
        payReq.prepayId = wxPayRequest.prepayId;
        payReq.packageValue = wxPayRequest.packageValue;
        payReq.nonceStr = wxPayRequest.nonceStr;
        payReq.timeStamp = wxPayRequest.timeStamp;
        payReq.sign = wxPayRequest.sign;
        iwxapi.sendReq(payReq);
    }
}
