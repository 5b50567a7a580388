// Stand-in for the QQ SDK (not served by a registry; QQ is a sign-in service not reachable here).
// login starts QQ for result (request 11101); QQ's answer comes back as the JSON extra
// "key_response" (ret, msg, openid, access_token, expires_in, nickname, gender), and the profile
// it names is what UserInfo answers later for that openid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    /** The profiles of the accounts QQ has answered for, by openid. */
    public static final Map<String, JSONObject> profiles = new HashMap<>();

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.qq.LOGIN"), REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject answer = new JSONObject(data.getStringExtra("key_response"));
            if (answer.optInt("ret") != 0) {
                listener.onError(new UiError(answer.optInt("ret"), answer.optString("msg"), answer.optString("msg")));
                return true;
            }
            profiles.put(answer.getString("openid"), new JSONObject().put("ret", 0)
                    .put("nickname", answer.optString("nickname")).put("gender", answer.optString("gender")));
            listener.onComplete(answer);
        } catch (Exception e) {
            listener.onError(new UiError(-4, "bad answer", e.toString()));
        }
        return true;
    }
}
