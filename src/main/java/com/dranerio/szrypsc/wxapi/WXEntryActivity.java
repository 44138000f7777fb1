/*
 * Completes a WeChat login inside the app: WeChat opens this screen with an auth response, and the
 * activity turns it into a user profile broadcast to the rest of the app. The SDK's handleIntent
 * routes the callback to onResp, which reports failures and closes, or hands the auth code to the
 * view model. Four LiveData observers then step through token, verification, refresh and user-info
 * results, sharing the last good token in a field. The screen stays open until the user-info
 * result arrives, then sends ACTION_WX_LOGIN locally and finishes; requestLoginByWX starts the
 * flow from elsewhere.
 */
package com.dranerio.szrypsc.wxapi;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.drarotix.dt.StatusBarActivity;
import com.drarotix.dt.util.DialogUtils;
import com.drarotix.dt.util.ToastUtils;
import com.drarotix.dt.vo.Resource;
import com.drarotix.dt.vo.WXBaseBean;
import com.drarotix.dt.vo.WXToken;
import com.drarotix.dt.vo.WXUserInfo;
import com.drarotix.dt.wxapi.WXViewModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranerio.zxysc.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import timber.log.Timber;

public class WXEntryActivity extends StatusBarActivity implements HasSupportFragmentInjector, IWXAPIEventHandler {

    /**
     * Key under which the profile travels in the ACTION_WX_LOGIN broadcast; receivers need both
     * constants to read the login result.
     */
    public static final String EXTRA_USER_INFO = "user_info";
    public static final String ACTION_WX_LOGIN = "ACTION_WX_LOGIN";
    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private IWXAPI wxapi;

    private WXViewModel wxViewModel;

    /**
     * Last token that worked; the token and refresh observers write it, and the verify observer
     * reads it to refresh or re-verify.
     */
    private WXToken token;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Observers are attached before handleIntent runs, since a successful onResp passes the
        // auth code to the view model right away.
        wxViewModel = ViewModelProviders.of(this, viewModelFactory).get(WXViewModel.class);

        initObserve();

        // The third argument turns on the SDK's signature check; the instance is kept because
        // onNewIntent and onActivityResult reuse it.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        try {

            boolean result = wxapi.handleIntent(getIntent(), this);

            Log.e("WXEntryActivity","result = " + result);
            // False means the intent carried no WeChat callback, so there is nothing to wait for
            // and the screen closes.
            if (!result) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the screen is already running, a new callback arrives here instead of in onCreate;
        // storing it keeps getIntent current.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    private void initObserve() {
        //获取token返回
        wxViewModel.getTokenLiveData().observe(this, tokenResource -> {
            if (tokenResource == null) {
                return;
            }

            if (isRequestNotSuccess(tokenResource)) {
                return;
            }

            token = tokenResource.data;
            if (token == null){
                return;
            }
            // A nonzero errCode in the payload is a WeChat-side failure even though the request
            // succeeded; otherwise the access token and openid go on to the user-info request.
            if (token.errCode != 0) {
                ToastUtils.showLong(mContext, token.errMsg);
            }else {
                WXViewModel.VerifyToken wxid = new WXViewModel.VerifyToken(token.accessToken, token.openid);
                wxViewModel.setUserInfoId(wxid);
            }
        });

        //token校验返回
        wxViewModel.getVerifyLiveData().observe(this, verifyResource -> {
            if (verifyResource == null) {
                return;
            }

            if (isRequestNotSuccess(verifyResource)) {
                return;
            }

            WXBaseBean resp = verifyResource.data;
            if (resp == null) {
                return;
            }

            // Failed verification falls back to the stored token's refresh token; success asks for
            // the user info with the current token.
            if (resp.errCode != 0) {
                if (token != null) {
                    wxViewModel.refreshToken(token.refreshToken);
                }
            } else {
                WXViewModel.VerifyToken wxid = new WXViewModel.VerifyToken(token.accessToken, token.openid);
                wxViewModel.setUserInfoId(wxid);
            }
        });

        //刷新token返回
        wxViewModel.getRefreshTokenLiveData().observe(this, wxTokenResource -> {
            if (wxTokenResource == null) {
                return;
            }
            if (isRequestNotSuccess(wxTokenResource)) {
                return;
            }
            WXToken refreshToken = wxTokenResource.data;
            if (refreshToken == null) {
                return;
            }

            // A failed refresh means the authorization has lapsed; confirming the dialog restarts
            // login from scratch through requestLoginByWX.
            if (refreshToken.errCode != 0) {
                String msg = getString(R.string.wx_auth_overdue);
                DialogUtils.showConfirmCancelDialog(mContext, getString(R.string.wx_auth_title), msg, (dialog, which) -> requestLoginByWX(this));
            } else {
                // The verify observer reads the stored token, so it must hold the refreshed one.
                token = refreshToken;
                WXViewModel.VerifyToken wxid = new WXViewModel.VerifyToken(refreshToken.accessToken, refreshToken.openid);
                wxViewModel.setUserInfoId(wxid);
            }
        });

        //获取用户信息返回
        wxViewModel.getUserInfoLiveData().observe(this, userInfoResource -> {
            if (userInfoResource == null) {
                return;
            }

            if (isRequestNotSuccess(userInfoResource)) {
                return;
            }

            WXUserInfo userInfo = userInfoResource.data;
            if (userInfo == null) {
                return;
            }
            if (userInfo.errCode != 0) {
                ToastUtils.showLong(mContext, userInfo.errMsg);
            } else {
                // Only here does the login finish: the profile goes out as a local broadcast,
                // which reaches receivers in this process alone, and the screen closes.
                Intent intent = new Intent(ACTION_WX_LOGIN);
                intent.putExtra(EXTRA_USER_INFO, userInfo);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Keeps the progress dialog in step with each request and tells the observer whether to go on.
     * Only SUCCESS returns false; LOADING shows the dialog and returns true so the observer waits
     * for the next emission, and ERROR closes it and shows resource.message. Any other status also
     * returns true.
     */
    private boolean isRequestNotSuccess(Resource resource) {
        switch (resource.status) {
            case SUCCESS:
                DialogUtils.closeProgress();
                return false;
            case LOADING:
                DialogUtils.showProgress(mContext);
                return true;
            case ERROR:
                DialogUtils.closeProgress();
                ToastUtils.showLong(mContext, resource.message);
                return true;
        }
        return true;
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("onReq"," baseReq ");
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {

        // Mini-program launches just log the returned extMsg and close; every other response type
        // is read as a login response.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg; //小程序返回给应用的参数
                Timber.w("   onResp ==> " + extraData);
                finish();
                break;
            default:
                int msgId;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        msgId = R.string.errcode_deny;
                        ToastUtils.showLong(this, msgId);
                        finish();
                        return;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        msgId = R.string.errcode_cancel;
                        ToastUtils.showLong(this, msgId);
                        finish();
                        return;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        msgId = R.string.errcode_unsupported;
                        ToastUtils.showLong(this, msgId);
                        finish();
                        return;
                    case BaseResp.ErrCode.ERR_OK:
                        // The screen stays open on success so it can receive the view model's
                        // results; the user-info observer closes it later.
                        SendAuth.Resp content = (SendAuth.Resp) resp;
                        wxViewModel.setAuthCode(content.code);
                        return;
                    default:
                        msgId = R.string.errcode_unknown;
                        ToastUtils.showLong(this, msgId);
                        finish();
                        break;
                }
        }
    }

    /**
     * Usable from any context because it builds its own API instance. The snsapi_userinfo scope
     * asks for profile access, WeChat echoes state back with the response, and the result returns
     * by opening this entry activity.
     */
    public static void requestLoginByWX(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dt_wx_login";
        wxapi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returned results may also carry WeChat callbacks, so they go through the same handler.
        wxapi.handleIntent(data, this);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingAndroidInjector;
    }
}
