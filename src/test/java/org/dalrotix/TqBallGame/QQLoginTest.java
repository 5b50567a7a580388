/*
 * Robolectric tests of QQ login through the activity's TencentConnect. The tests start the
 * activity, init QQ, and then, for each login, answer the activity QQ was started for with a
 * key_response JSON. They check the ThirdLoginCallBack calls, always with type 5. They also check
 * the profile kept for GetQQCurSocialLoginInfo.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import standin.Game;

public class QQLoginTest extends GameTestBase {
    private TencentConnect qq;

    @Before
    public void initQQ() {
        start(null);
        qq = game.mTencent;
        // init must run and the looper must idle before any login.
        qq.init();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game asks for a QQ login, and QQ, started for result, answers with the given JSON. */
    private void login(int resultCode, String response) {
        // tencentLogin must start QQ for result, and the reply goes back through receiveResult.
        qq.tencentLogin();
        idle();
        Intent toQQ = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(toQQ, resultCode, new Intent().putExtra("key_response", response));
        idle();
    }

    /**
     * A successful reply: ret 0, the open id, a token derived from it, a fixed expiry, the
     * nickname and the gender.
     */
    private static String account(String openId, String nickName, String gender) {
        return "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"tok-" + openId + "\",\"expires_in\":\"7776000\","
                + "\"nickname\":\"" + nickName + "\",\"gender\":\"" + gender + "\"}";
    }

    @Test
    public void loginReportsTheProfileAndLoginAgainSwitchesTheAccount() {
        // "男" is reported to the game as gender 0, yet the stored profile gives "1" at index 2,
        // with the open id at index 0 and the nickname at index 1.
        login(Activity.RESULT_OK, account("qq-open-1", "小龙", "男"));
        assertEquals(Arrays.asList("ThirdLoginCallBack[5, qq-open-1, 小龙, 0, ]"), Game.calls);
        assertEquals(Arrays.asList("qq-open-1", "小龙", "1"),
                Arrays.asList(qq.GetQQCurSocialLoginInfo(0), qq.GetQQCurSocialLoginInfo(1), qq.GetQQCurSocialLoginInfo(2)));

        Game.calls.clear();
        // A second login replaces the account; "女" is reported as gender 1.
        login(Activity.RESULT_OK, account("qq-open-2", "Lin", "女"));
        assertEquals(Arrays.asList("ThirdLoginCallBack[5, qq-open-2, Lin, 1, ]"), Game.calls);
    }

    @Test
    public void cancelAndErrorAnswers() {
        // A cancel reports the error "Canceled", and a nonzero ret reports its msg; index 7 is
        // expected to give null.
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, "{\"ret\":100044,\"msg\":\"app signature mismatch\"}");
        assertEquals(Arrays.asList("ThirdLoginCallBack[5, , , 0, Canceled]", "ThirdLoginCallBack[5, , , 0, app signature mismatch]"),
                Game.calls);
        assertNull(qq.GetQQCurSocialLoginInfo(7));
    }
}
