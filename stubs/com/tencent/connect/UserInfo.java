// Stand-in for the QQ SDK (not served by a registry; QQ is a sign-in service not reachable here):
// answers the profile of the account that the session's openid names.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = token.isSessionValid() ? Tencent.profiles.get(token.getOpenId()) : null;
        if (profile == null) {
            listener.onError(new UiError(100030, "no session", "no session"));
        } else {
            listener.onComplete(profile);
        }
    }
}
