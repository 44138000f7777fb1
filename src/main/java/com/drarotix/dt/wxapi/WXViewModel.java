/*
 * Calls the WeChat OAuth endpoints through Retrofit and reports each call through its own LiveData
 * as a Resource. setAuthCode trades an auth code for tokens, and refreshToken renews them.
 * setUserInfoId first verifies a token, then fetches user info when it is called again with the
 * same token. Callers observe the four getters and pick the next call from each result.
 */
package com.drarotix.dt.wxapi;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.drarotix.dt.vo.Resource;
import com.drarotix.dt.vo.WXBaseBean;
import com.drarotix.dt.vo.WXToken;
import com.drarotix.dt.vo.WXUserInfo;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Runs the WeChat sign-in requests.
 */
public class WXViewModel extends ViewModel {

    /**
     * APP_ID goes with both the code exchange and the refresh; the secret goes only with the code
     * exchange.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /** Names another server than WeChat's for the requests. */
    public static final String BASE_URL_PROPERTY = "wx.api.url";

    interface WXApi {
        @GET("sns/oauth2/access_token?grant_type=authorization_code")
        Call<WXToken> getToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code);

        @GET("sns/auth")
        Call<WXBaseBean> verifyToken(@Query("access_token") String accessToken, @Query("openid") String openid);

        @GET("sns/oauth2/refresh_token?grant_type=refresh_token")
        Call<WXToken> refreshToken(@Query("appid") String appId, @Query("refresh_token") String refreshToken);

        @GET("sns/userinfo")
        Call<WXUserInfo> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);
    }

    public static class VerifyToken {
        final String accessToken;
        final String openid;

        public VerifyToken(String accessToken, String openid) {
            this.accessToken = accessToken;
            this.openid = openid;
        }
    }

    /**
     * The base URL is read once, when the view model is built, so the property must be set before
     * that. Retrofit rejects a base URL that does not end in a slash.
     */
    private final WXApi api = new Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.weixin.qq.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WXApi.class);
    /**
     * One stream per call kind, each carrying only its own call's results.
     */
    private final MutableLiveData<Resource<WXToken>> tokenLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<WXBaseBean>> verifyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<WXToken>> refreshTokenLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<WXUserInfo>> userInfoLiveData = new MutableLiveData<>();
    /** The access token last sent to verification. */
    private String verifiedAccessToken;

    @Inject
    public WXViewModel() {
    }

    public LiveData<Resource<WXToken>> getTokenLiveData() {
        return tokenLiveData;
    }

    public LiveData<Resource<WXBaseBean>> getVerifyLiveData() {
        return verifyLiveData;
    }

    public LiveData<Resource<WXToken>> getRefreshTokenLiveData() {
        return refreshTokenLiveData;
    }

    public LiveData<Resource<WXUserInfo>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public void setAuthCode(String code) {
        load(api.getToken(APP_ID, APP_SECRET, code), tokenLiveData);
    }

    public void refreshToken(String refreshToken) {
        load(api.refreshToken(APP_ID, refreshToken), refreshTokenLiveData);
    }

    /**
     * Verifies a token not verified yet; a token that has just been verified gets its user info.
     */
    public void setUserInfoId(VerifyToken id) {
        // Example: the first call with token A verifies and records A; a second call with A
        // fetches user info; a call with token B verifies again. A is recorded before the answer
        // comes, so the caller checks the verify result before calling again.
        if (id.accessToken.equals(verifiedAccessToken)) {
            load(api.getUserInfo(id.accessToken, id.openid), userInfoLiveData);
        } else {
            verifiedAccessToken = id.accessToken;
            load(api.verifyToken(id.accessToken, id.openid), verifyLiveData);
        }
    }

    /** Tells LOADING, then the answer or the failure; the answer comes on another thread. */
    private <T> void load(Call<T> call, MutableLiveData<Resource<T>> liveData) {
        // setValue delivers at once and is meant for the main thread, so load is to be called
        // there.
        liveData.setValue(new Resource<>(Resource.Status.LOADING, null, null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // An HTTP 200 whose body carries a WeChat errcode still counts as SUCCESS, so
                // callers must check errCode. A 404 gives ERROR with the message HTTP 404.
                liveData.postValue(response.isSuccessful()
                        ? new Resource<>(Resource.Status.SUCCESS, response.body(), null)
                        : new Resource<>(Resource.Status.ERROR, null, "HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // t.getMessage() may be null, which gives an ERROR with no message.
                liveData.postValue(new Resource<>(Resource.Status.ERROR, null, t.getMessage()));
            }
        });
    }
}
