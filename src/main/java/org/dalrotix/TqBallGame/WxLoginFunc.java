package org.dalrotix.TqBallGame;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * WeChat login: exchanges the code of an authorised login for a token, reads the user's profile
 * and reports it to the game as login type 6.
 */
public class WxLoginFunc
{
    public static final String WX_LOGIN_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String WX_LOGIN_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
    /**
     * WeChat's API address; a test run points it at a local stand-in.
     */
    public static String WX_API_URL = "https://api.weixin.qq.com/sns/";

    public static void reqAccessToken(final String code)
    {
        new Thread(new Runnable() {
            public void run() {
                try {
                    JSONObject token = get("oauth2/access_token?appid=" + WX_LOGIN_APP_ID + "&secret=" + WX_LOGIN_APP_SECRET
                            + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
                    JSONObject user = token.has("errcode") ? token : get("userinfo?access_token="
                            + URLEncoder.encode(token.getString("access_token"), "UTF-8")
                            + "&openid=" + URLEncoder.encode(token.getString("openid"), "UTF-8"));
                    if (user.has("errcode")) {
                        report("", "", 0, user.optString("errmsg"));
                    } else {
                        // sex 1 is male, which the game counts as gender 0
                        report(user.getString("openid"), user.getString("nickname"), user.optInt("sex") == 1 ? 0 : 1, "");
                    }
                } catch (Exception e) {
                    report("", "", 0, e.toString());
                }
            }
        }).start();
    }

    /**
     * Hands the answer to the game on the UI thread of the game's activity.
     */
    private static void report(final String openId, final String nickName, final int gender, final String error)
    {
        UtilityHelper.sActivity.runOnUiThread(new Runnable() {
            public void run() {
                TqCocosHelper.ThirdLoginCallBack(6, openId, nickName, gender, error);
            }
        });
    }

    private static JSONObject get(String path) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(WX_API_URL + path).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
