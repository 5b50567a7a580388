package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.cocos2dx.cpp.TqBallGameActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Game;

/**
 * Starts the game's activity as Android would, with what the game has received cleared; the
 * platform and the helpers' static state start anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<TqBallGameActivity> controller;
    protected TqBallGameActivity game;

    @Before
    public void resetGame() {
        Game.calls.clear();
        Game.images.clear();
        ThirdPlatform.g_platform_operate = null;
        UtilityHelper.sOpenUrl = "";
        UtilityHelper.Platform_bBind = false;
        UtilityHelper.Platform_bShare = false;
        UtilityHelper.WxCallback = 0;
    }

    protected TqBallGameActivity start(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        controller = Robolectric.buildActivity(TqBallGameActivity.class, intent).setup();
        return game = controller.get();
    }

    /** Runs the UI thread until the game has received n calls; worker threads report through it. */
    protected void awaitCalls(int n) throws InterruptedException {
        for (int i = 0; i < 500 && Game.calls.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, Game.calls.size());
    }
}
