package org.dalrotix.TqBallGame;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.cpp.TqBallGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Game;

/**
 * The start: Android opens the game with a link (-Dlink=..., a default otherwise), and this prints
 * what the game can read then. Run it with: mvn -q test -Dtest=StartGame -Dlink='tqballgame://...'
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        String link = System.getProperty("link", "tqballgame://open?channelCode=demo&data=room7");
        TqBallGameActivity game = Robolectric.buildActivity(TqBallGameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ThirdPlatform platform = OtherPlatform.getPlatform(game);
        System.out.println("UtilityHelper.sOpenUrl = " + UtilityHelper.sOpenUrl);
        System.out.println("platform = " + platform.getClass().getName());
        System.out.println("OpenInstall channel = " + platform.getOpenInstallChannelCode() + ", data = " + platform.getOpenInstallData());
        System.out.println("the game received: " + Game.calls);
    }
}
