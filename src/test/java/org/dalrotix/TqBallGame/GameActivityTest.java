/*
 * Robolectric tests of the game's activity. They cover the link it was opened with, a second
 * instance that is not task root, battery reports, immersive mode, permission results and the
 * lifecycle down to destroy. Each test starts from GameTestBase's reset state and asserts only on
 * fields, window flags and Game.calls.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.cocos2dx.cpp.TqBallGameActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.Game;

public class GameActivityTest extends GameTestBase {
    /**
     * The three flags of sticky immersive full screen; tests mask with it so other visibility bits
     * do not matter.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Test
    public void startKeepsTheLinkAndTheNewestOneReplacesIt() {
        // The opening link lands in sOpenUrl, and a later link from newIntent replaces it; the
        // window must also keep the screen on.
        start("tqballgame://room?id=1");
        assertEquals("tqballgame://room?id=1", UtilityHelper.sOpenUrl);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(OtherPlatform.getPlatform(null) instanceof OtherPlatform);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tqballgame://room?id=2")));
        assertEquals("tqballgame://room?id=2", UtilityHelper.sOpenUrl);
    }

    @Test
    public void aSecondInstanceThatIsNotTaskRootSetsNothingUp() {
        start(null);
        ActivityController<TqBallGameActivity> second = Robolectric.buildActivity(TqBallGameActivity.class);
        // Marked as not task root before create, so the activity is expected to skip its setup: no
        // QQ helper, no web view helper, and keys left unhandled.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertNull(second.get().mTencent);
        assertNull(second.get().mWebViewOperate);
        assertFalse(second.get().onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void batteryLevelOrMinusOneWhileCharging() {
        start(null);
        // Level 57 while discharging gives 57; charging gives -1; a broadcast without a status
        // extra counts as not charging and gives 57 again.
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(57, UtilityHelper.g_EtcStatus);
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(-1, UtilityHelper.g_EtcStatus);
        battery(57, null);
        assertEquals(57, UtilityHelper.g_EtcStatus);
    }

    /**
     * Sends ACTION_BATTERY_CHANGED and idles the main looper so the receiver has run before the
     * caller asserts.
     */
    private void battery(int level, Integer status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level);
        if (status != null) {
            intent.putExtra("status", status);
        }
        game.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void immersiveOnFocusGainAndOnMessage1061() {
        start(null);
        game.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, game.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        game.onWindowFocusChanged(false);
        // Losing focus must not clear the immersive flags.
        assertEquals(IMMERSIVE, game.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);

        // A second activity that is only created has none of the flags until handler message 1061
        // is processed.
        TqBallGameActivity other = Robolectric.buildActivity(TqBallGameActivity.class).create().get();
        assertEquals(0, other.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        other.mTqHandler.sendEmptyMessage(1061);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMMERSIVE, other.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void permissionResultsReachTheGameKeysAreUnhandledAndDestroyRuns() {
        start(null);
        // Request 7 has every result granted, so it reports 1; request 8 has one denial, so it
        // reports 0.
        game.onRequestPermissionsResult(7, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        game.onRequestPermissionsResult(8, new String[] {Manifest.permission.CAMERA, Manifest.permission.INTERNET},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("PermissionCallback[7, 1]", "PermissionCallback[8, 0]"), Game.calls);

        // Back is not consumed, and the full pause, stop, destroy sequence must complete.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause().stop().destroy();
        assertTrue(game.isDestroyed());
    }
}
