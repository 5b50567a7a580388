/*
 * Robolectric tests of the platform object that OtherPlatform.getPlatform returns. For Alipay they
 * check that payment runs off the UI thread and that each status maps to the message the game
 * receives. AlipayAnswers shadows PayTask with a chosen status and records the thread payV2 ran
 * on. The open-install tests check the values that come from a link's channelCode and data
 * parameters. They check that a newer link replaces them, that AppInitFinish clears them, and that
 * after destroy a link no longer sets them.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import standin.Game;

public class PlatformTest extends GameTestBase {

    @Test
    public void alipayPaysOffTheUiThreadAndReportsOnIt() throws Exception {
        start(null);
        // Without the shadow, the test expects the cancel message; awaitCalls idles the main
        // looper so the worker's report can arrive.
        OtherPlatform.getPlatform(game).alipay("app_id=2026&biz_content={\"out_trade_no\":\"t1\"}&sign=s");
        awaitCalls(1);
        assertEquals("nativeAlipayResult[用户取消]", Game.calls.get(0));
    }

    /** Alipay answering with the status the test gives, on whatever thread it is asked. */
    @Implements(PayTask.class)
    public static class AlipayAnswers {
        /**
         * Static so the test can set the status and read back the thread flag that payV2 wrote.
         */
        static String status;
        static boolean onUiThread;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // True only when payV2 runs on the main looper's thread.
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
            return Collections.singletonMap("resultStatus", status);
        }
    }

    @Test
    @Config(shadows = AlipayAnswers.class)
    public void alipayPaidOrFailed() throws Exception {
        start(null);
        // 9000 maps to "", and 4000, being neither 9000 nor 6001, maps to 支付失败; the flag reflects
        // the last call.
        AlipayAnswers.status = "9000";
        OtherPlatform.getPlatform(game).alipay("order");
        awaitCalls(1);
        AlipayAnswers.status = "4000";
        OtherPlatform.getPlatform(game).alipay("order");
        awaitCalls(2);
        assertEquals(Arrays.asList("nativeAlipayResult[]", "nativeAlipayResult[支付失败]"), Game.calls);
        assertFalse(AlipayAnswers.onUiThread);
    }

    @Test
    public void openInstallGivesTheNewestCallbacksValues() {
        // channelCode c1 and data d1 come from the opening link; a newer link replaces them with
        // c2 and d2.
        start("tqballgame://open?channelCode=c1&data=d1");
        ThirdPlatform platform = OtherPlatform.getPlatform(null);
        assertEquals("c1", platform.getOpenInstallChannelCode());
        assertEquals("d1", platform.getOpenInstallData());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tqballgame://open?channelCode=c2&data=d2")));
        assertEquals("c2", platform.getOpenInstallChannelCode());
        assertEquals("d2", platform.getOpenInstallData());

        // AppInitFinish empties both values.
        platform.AppInitFinish();
        assertEquals("", platform.getOpenInstallChannelCode());
        assertEquals("", platform.getOpenInstallData());

        // After destroy, a new link must leave the channel code empty.
        controller.pause().stop().destroy();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tqballgame://open?channelCode=c3&data=d3")));
        assertEquals("", platform.getOpenInstallChannelCode());
    }

    @Test
    public void openInstallValuesBeforeAnyCallbackAreEmpty() {
        start(null);
        assertEquals("", OtherPlatform.getPlatform(null).getOpenInstallData());
        assertEquals("", OtherPlatform.getPlatform(null).getOpenInstallChannelCode());
    }
}
