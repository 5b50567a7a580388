package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.dalrotix.TpsForMobile.wxapi.WXEntryActivity;
import org.dalrotix.TpsForMobile.wxapi.WXPayEntryActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Game;
import standin.WeChatServer;

public class WeChatTest extends GameTestBase {
    private WeChatServer server;

    @Before
    public void startWeChat() throws Exception {
        server = new WeChatServer();
        server.addAccount("code-a", "openid-a", "阿明", 1);
        server.addAccount("code-b", "openid-b", "Bea", 2);
        // The server listens on a port the system picks, so its URL is only known once the server
        // has started.
        WxLoginFunc.WX_API_URL = server.base();
        start(null);
    }

    @After
    public void stopWeChat() {
        server.stop();
    }

    /** WeChat answering the app: the WeChat stand-in reads these extras. */
    private static Intent answer(int type, int errCode, String code) {
        return new Intent().putExtra("wx_resp_type", type).putExtra("wx_resp_errcode", errCode).putExtra("wx_resp_code", code);
    }

    private static Activity wxEntry(Intent answer) {
        // setup() runs the activity's lifecycle through resume before the activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void loginExchangesTheCodeForTheUsersProfile() throws Exception {
        // The entry activity finishes itself once it has passed the answer on.
        assertTrue(wxEntry(answer(1, 0, "code-a")).isFinishing());
        awaitCalls(1);
        wxEntry(answer(1, 0, "code-b"));
        awaitCalls(2);
        wxEntry(answer(1, 0, "code-unknown"));
        awaitCalls(3);
        // Sex 1 and 2 on the server reach the game as gender 0 and 1. code-unknown is not an
        // account, so the server answers errcode 40029, and its errmsg "invalid code" arrives with
        // an empty openid and name.
        assertEquals(Arrays.asList("ThirdLoginCallBack[6, openid-a, 阿明, 0, ]", "ThirdLoginCallBack[6, openid-b, Bea, 1, ]",
                "ThirdLoginCallBack[6, , , 0, invalid code]"), Game.calls);
    }

    @Test
    public void bindHandsTheCodeToTheGame() {
        // With these flags, a login answer goes to PlatformBindCallback with the raw code and no
        // server exchange. A cancelled answer with a null code arrives as an empty code.
        UtilityHelper.Platform_bBind = true;
        UtilityHelper.WxCallback = 1;
        wxEntry(answer(1, 0, "code-a"));
        wxEntry(answer(1, -2, null));
        assertEquals(Arrays.asList("PlatformBindCallback[6, code-a, 授权成功]", "PlatformBindCallback[6, , 用户取消]"), Game.calls);
    }

    @Test
    public void shareAnswers() {
        UtilityHelper.Platform_bShare = true;
        UtilityHelper.WxCallback = 2;
        wxEntry(answer(2, 0, null));
        wxEntry(answer(2, -2, null));
        assertEquals(Arrays.asList("ShareCallback[1]", "ShareCallback[0]"), Game.calls);
        // Only the latest toast is checked, which is the one from the cancelled share.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginCancelledDeniedOrType19() {
        wxEntry(answer(1, -2, null));
        wxEntry(answer(1, -4, null));
        // -3 is not a named error code here, yet it gets the same message as -4, the denied case.
        wxEntry(answer(1, -3, null));
        assertEquals(Arrays.asList("ThirdLoginCallBack[6, , , 0, 用户取消]", "ThirdLoginCallBack[6, , , 0, 授权失败]",
                "ThirdLoginCallBack[6, , , 0, 授权失败]"), Game.calls);
        // Clearing here makes the empty check below cover only the type-19 answer, the
        // mini-program launch, which reaches the game with nothing.
        Game.calls.clear();
        assertTrue(wxEntry(answer(19, 0, null)).isFinishing());
        assertEquals(Collections.emptyList(), Game.calls);
    }

    @Test
    public void payAnswers() {
        for (int errCode : new int[] {0, -2, -1}) {
            Robolectric.buildActivity(WXPayEntryActivity.class, answer(5, errCode, null)).setup();
        }
        // A login-type answer sent to the pay activity adds no pay result, and the activity still
        // finishes.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer(1, 0, "code-a")).setup().get().isFinishing());
        assertEquals(Arrays.asList("nativeWXPayResult[]", "nativeWXPayResult[用户取消]", "nativeWXPayResult[支付失败]"), Game.calls);
    }

    @Test
    public void payRequestGoesToWeChatWhichAnswersUnpaid() {
        OtherPlatform.getPlatform(game).WXPpay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"wx20261218\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1766000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();
        // Text that is not JSON ends in the failure result without any answer from WeChat.
        OtherPlatform.getPlatform(game).WXPpay("not json");
        assertEquals(Arrays.asList("nativeWXPayResult[用户取消]", "nativeWXPayResult[支付失败]"), Game.calls);
    }
}
