/*
 * Signs a user in with QQ through the Tencent SDK and reports the outcome to the game through
 * ThirdLoginCallBack with type 5. init and tencentLogin only post messages to mHandler, so the SDK
 * calls run on the looper thread that created this object. A login callback stores the token and
 * open id and asks for the user's profile. The profile response is posted back as TencentInfo,
 * where the nickname and gender are cached and sent to the game. The host must forward activity
 * results to onActivityResult, or the login callback never arrives.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentConnect
{
    private static final String App_Id = "QQ_APP_ID_PLACEHOLDER";
    private static final String TAG = "tencent-- \u817e\u8baf";
    /**
     * Static, so every instance shares it; it stays null until a TencentInit message has been
     * handled.
     */
    private static Tencent mTencent;
    private              Activity      context;

    /**
     * Cleared when each login starts and filled once the profile arrives; GetQQCurSocialLoginInfo
     * reads them.
     */
    private       String              userId   = null;
    private       String              userName = null;
    /**
     * -1 while a login is in progress, then 0 or 1.
     */
    private       int                 userGender;
    private       UserInfo            mInfo;
    /**
     * Message codes for mHandler; only init, login and info have cases in handleMessage.
     */
    private final static int           TencentInit = 1001;
    private final static int           TencentLogin = 1011;
    private final static int           TencentShare = 1021;
    private final static int           TencentInfo = 1031;
    private final static int           TencentImage = 1041;

    /**
     * Every exception in here, such as a null mTencent when login comes before init, is reported
     * to the game as a failed QQ login.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case TencentInit :{
                        // The instance is bound to whichever activity is current when the message
                        // is handled.
                        mTencent = Tencent.createInstance(App_Id, context);
                        break;
                    }
                    case TencentLogin: {
                        userId = null;
                        userName = null;
                        userGender = -1;
                        // A valid session is logged out first, so each request opens QQ's login
                        // and ends in a login callback.
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(context, "all", listener);
                        } else {
                            mTencent.logout(context);
                            mTencent.login(context, "all", listener);
                        }
                        break;
                    }
                    case TencentInfo : {
                        JSONObject response = (JSONObject) msg.obj;
                        // A response without "nickname" sends nothing to the game.
                        if (response.has("nickname")) {
                            try {
                                userId = mTencent.getOpenId();
                                userName = response.getString("nickname");
                                // Only the exact literal gives 0; any other gender value gives 1,
                                // and a missing "gender" key throws JSONException and is reported
                                // as a failure.
                                if(response.getString("gender").equals("男")) {
                                    userGender = 0;
                                }else {
                                    userGender = 1;
                                }
                                TqCocosHelper.ThirdLoginCallBack(5, userId, userName,userGender, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UtilTool.Log(context,"Login Error",e.toString());
                                TqCocosHelper.ThirdLoginCallBack(5, "", "", 0, e.getMessage());
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                TqCocosHelper.ThirdLoginCallBack(5, "", "", 0, e.toString());
            }
        }
    };

    /**
     * onComplete casts the response to JSONObject for doComplete, which does nothing here. Errors
     * and cancels both report a failed type-5 login, with the error detail or "Canceled".
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            UtilTool.Log(context, "tencent qq", "error");
            TqCocosHelper.ThirdLoginCallBack(5, "", "", 0, e.errorDetail);
        }

        @Override
        public void onCancel() {
            TqCocosHelper.ThirdLoginCallBack(5, "", "", 0, "Canceled");
        }
    }

    /**
     * Used both for login and in onActivityResult, so a completed login stores the session and
     * then fetches the profile.
     */
    private IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            UtilTool.Log(context,"........",values.toString());
            // The token and open id must be set first, because updateUserInfo builds UserInfo from
            // mTencent.getQQToken.
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };

    /**
     * 构造方法
     */
    public TencentConnect(Activity activity) {
        context = activity;
    }

    public void SetActivity(Activity activity) {
        context = activity;
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            // This only queues the message, so mTencent is set later. A login posted afterwards on
            // the same handler is still handled after it, since messages without delay are handled
            // in order.
            mHandler.obtainMessage(TencentInit).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     */
    public void tencentLogin() {
        try {
            mHandler.obtainMessage(TencentLogin).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    public void tencentShare() {
        try {
            mHandler.obtainMessage(TencentShare).sendToTarget();
        } catch (Exception e) {

        }
    }

    /**
     * 从JSON中设置token和openid
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        // A missing key or any other exception is swallowed, and mTencent keeps its previous
        // session.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);
        } catch(Exception e) {}
    }

    /**
     * 更新userInfo
     */
    private void updateUserInfo() {
        // onComplete posts the raw response to mHandler as TencentInfo so parsing runs on the
        // handler's thread. Cancel and error do nothing, so in those cases the game gets no login
        // result at all.
        IUiListener listener = new BaseUIListener(context, "get_user_info") {

            @Override
            public void onComplete(Object response) {
                Message msg = new Message();
                msg.obj = response;
                msg.what = TencentInfo;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(UiError e) { }
        };
        mInfo = new UserInfo(context, mTencent.getQQToken());
        mInfo.getUserInfo(listener);
    }

    /**
     * 获取QQ--userId,userName,登录状态
     */
    String GetQQCurSocialLoginInfo(int nType) {
        // nType 0 gives the open id and 1 the nickname, or null while not yet filled. nType 2
        // gives "1" when mTencent has an open id and "0" otherwise. Any other value gives null.
        switch(nType) {
            case 0: {
                if (userId != null) {
                    return userId;
                }
                break;
            }
            case 1: {
                if (userName != null) {
                    return userName;
                }
                break;
            }
            case 2: {
                if (mTencent != null) {
                    if (mTencent.getOpenId() != null) {
                        return "1";
                    } else {
                        return "0";
                    }
                } else {
                    return "0";
                }
            }
        }
        return null;
    }

    /**
     * 回调函数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-->onActivityResult " + requestCode  + " resultCode=" + resultCode);
        // Results are passed to the SDK only after init has created mTencent, and listener
        // receives the login outcome.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }
}
