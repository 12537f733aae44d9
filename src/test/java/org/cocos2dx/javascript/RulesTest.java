/*
 * Checks the conditions the jobs rest on: the ad switches, ads that are not ready or fail to
 * display, offline app-open ads, and the language codes for other locales. Each entry point runs
 * at once on the test's main thread, so it reads the GlobalParam switches as they stand when it is
 * called. AppTest sets them back to their defaults after each test.
 */
package org.cocos2dx.javascript;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

import zalvaza.GlobalParam;

/** The switches, failures and branches that the jobs rest on. */
public class RulesTest extends AppTest
{
    @Test
    public void interstitialSkippedWhenSwitchedOffOrNotReady()
    {
        launch();
        // The no_chaping switch is turned off again right after the call, before no_ad is tried,
        // yet the call already ran with it set.
        GlobalParam.no_chaping = true;
        AppActivity.ShowInterstitial();
        GlobalParam.no_chaping = false;
        GlobalParam.no_ad = true;
        AppActivity.ShowInterstitial();
        idle(0);
        assertTrue(scripts().isEmpty());

        GlobalParam.no_ad = false;
        // Two shows with no idle between them: the first takes the loaded ad, so the second finds
        // none ready, and the app logs that.
        AppActivity.ShowInterstitial();
        AppActivity.ShowInterstitial();
        assertTrue(logs(GlobalParam.LOG).contains("插屏未加载"));
    }

    @Test
    public void interstitialDisplayFailureStillCloses()
    {
        launch();
        setOnline(false);
        AppActivity.ShowInterstitial();
        idle(0);
        // Offline, the loaded ad fails to display; no show callback is sent, but the close
        // callback still goes to the script.
        assertEquals(Arrays.asList("zs.Native.onInterstitialClose();"), scripts());
    }

    @Test
    public void videoFailuresAndSwitches()
    {
        launch();
        AppActivity.PlayVideo();
        AppActivity.PlayVideo();
        idle(0);
        // The second call finds no ad ready and fails at once; the first one's reward follows.
        assertEquals(Arrays.asList("zs.Native.onVideoClose(false);", "zs.Native.onVideoClose(true);"), scripts());

        // Offline, the reloaded ad fails to display. Exactly one false callback must follow, not
        // turned into true by the earlier reward.
        setOnline(false);
        AppActivity.PlayVideo();
        idle(0);
        assertEquals("a reward earlier does not hide this failure, reported once", "zs.Native.onVideoClose(false);", scripts().get(2));
        assertEquals(3, scripts().size());

        // With no_video set, the call is expected to report success to the script at once.
        GlobalParam.no_video = true;
        AppActivity.PlayVideo();
        idle(0);
        assertEquals("zs.Native.onVideoClose(true);", scripts().get(3));
    }

    @Test
    public void appOpenAdLoadsOnReturnWhenNoneIsReady()
    {
        launch();
        setOnline(false);
        String failure = "Splash加载失败：-1009,No network connection";
        returnToForeground();
        // The first return takes the ad loaded at launch, which fails to display offline and is
        // reloaded, giving one -1009 load failure. The second return finds no ad ready and loads
        // again, giving a second failure.
        assertEquals("the ready ad fails to display and loads again", 1, frequency(logs(GlobalParam.LOG), failure));
        returnToForeground();
        assertEquals(2, frequency(logs(GlobalParam.LOG), failure));
        assertEquals(0, frequency(logs(GlobalParam.LOG), "Splash onAdDisplayed"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languageMainlandChinese()
    {
        launch();
        // The zh-rCN locale maps to "zh".
        assertEquals("zh", AppActivity.GetLanguage());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void languageOther()
    {
        launch();
        // The en-rUS locale maps to its language code, "en".
        assertEquals("en", AppActivity.GetLanguage());
    }
}
