/*
 * Drives each app behaviour through the static AppActivity entry points the game script uses,
 * after launching the activity so that appActivity is set. Results are read back from logcat:
 * script callbacks under the bridge tag, analytics events under the FirebaseAnalytics tag, and the
 * app's own log under GlobalParam.LOG. The tests run on the main thread, so runOnUiThread runs
 * each call at once, while the ad callbacks arrive later on the main looper. The log lists are
 * cumulative within a test, so an unchanged list after a call means nothing new happened.
 */
package org.cocos2dx.javascript;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import zalvaza.AppAplication;
import zalvaza.GlobalParam;
import zalvaza.MaxTools;

/** One test for each thing the app does, each started as the game script would start it. */
public class JobsTest extends AppTest
{
    /**
     * These are the two script callbacks one shown interstitial produces, in this order.
     */
    private static final List<String> INTERSTITIAL = Arrays.asList("zs.Native.onInterstitialShow();", "zs.Native.onInterstitialClose();");

    @Test
    public void start()
    {
        AppActivity activity = launch();
        // Shows that the manifest's Application ran and recorded itself in its static field before
        // the activity started.
        assertSame(AppAplication.appAplication, RuntimeEnvironment.getApplication());
        assertSame(activity, AppActivity.appActivity);
        List<String> log = logs(GlobalParam.LOG);
        assertTrue(log.contains("SDK初始化成功"));
        assertTrue(log.contains("max插屏加载成功"));
        assertTrue(log.contains("max视频：onAdLoaded"));
        assertTrue(log.contains("Maxbanner 初始化"));
        assertTrue(log.contains("Splash加载成功"));
        // Launch runs with a connection, so the network check must show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void playTimeEvents()
    {
        launch();
        // At 119 s the play time is one second short of the first event; running on to 1200 s in
        // total must cross all four thresholds (120, 300, 600 and 1200 s), each logged exactly
        // once.
        idle(119);
        assertFalse(logs(FirebaseAnalytics.TAG).contains("单次进入游戏游玩120s"));
        idle(1200 - 119);
        for(String event : Arrays.asList("单次进入游戏游玩120s", "单次进入游戏游玩300s", "单次进入游戏游玩600s", "单次进入游戏游玩1200s"))
        {
            assertEquals(1, frequency(logs(GlobalParam.LOG), "firebase打点：" + event));
            assertEquals(1, frequency(logs(FirebaseAnalytics.TAG), event));
        }
    }

    @Test
    public void interstitialNow()
    {
        launch();
        AppActivity.ShowInterstitial();
        idle(0);
        assertEquals(INTERSTITIAL, scripts());
        assertTrue(logs(FirebaseAnalytics.TAG).contains("插屏展示成功"));
        // Two load successes are expected: the one at launch and the reload after the shown ad,
        // because a loaded ad can be shown only once.
        assertEquals(2, frequency(logs(GlobalParam.LOG), "max插屏加载成功"));
    }

    @Test
    public void interstitialByCooldown()
    {
        launch();
        // At chaping_time - 1 seconds after launch the cooldown has not passed, so nothing shows;
        // one more second reaches it.
        idle(GlobalParam.chaping_time - 1);
        AppActivity.ShowInterstitialByCd();
        idle(0);
        assertTrue(scripts().isEmpty());

        idle(1);
        AppActivity.ShowInterstitialByCd();
        idle(0);
        assertEquals(INTERSTITIAL, scripts());

        // The call comes chaping_time - 1 seconds after the last show; the list still holding just
        // one INTERSTITIAL pair means this call showed nothing.
        idle(GlobalParam.chaping_time - 1);
        AppActivity.ShowInterstitialByCd();
        idle(0);
        assertEquals(INTERSTITIAL, scripts());
    }

    @Test
    public void interstitialByEventCount()
    {
        launch();
        // The first chaping_game_start calls show nothing. The next call shows at once, even
        // though it comes well inside chaping_time after launch.
        for(int event = 1; event <= GlobalParam.chaping_game_start; event++)
        {
            AppActivity.ShowInterstitialByGameTime();
            idle(0);
            assertTrue(scripts().isEmpty());
        }
        AppActivity.ShowInterstitialByGameTime();
        idle(0);
        assertEquals("the first one past the start needs no cooldown", INTERSTITIAL, scripts());

        idle(GlobalParam.chaping_time);
        for(int event = 2; event < GlobalParam.chaping_game; event++)
            AppActivity.ShowInterstitialByGameTime();
        AppActivity.ShowInterstitialByGameTime();
        idle(0);
        assertEquals(2 * INTERSTITIAL.size(), scripts().size());
    }

    @Test
    public void rewardedVideo()
    {
        launch();
        AppActivity.PlayVideo();
        idle(0);
        // A single callback with true is expected, because the reward arrives between display and
        // hide.
        assertEquals(Arrays.asList("zs.Native.onVideoClose(true);"), scripts());
    }

    @Test
    public void banner()
    {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected to be the last child added to the content view. Its top margin
        // equals screen height minus its height, so it sits flush with the bottom.
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(MaxTools.getScreenHeight(activity) - banner.getHeight(), lp.topMargin);
        assertEquals(content.getHeight(), banner.getBottom());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The count taken after launch is a baseline, so the checks below count only new banner
        // displays.
        int loads = frequency(logs(FirebaseAnalytics.TAG), "banner展示成功");

        AppActivity.HideBanner();
        // 60 s covers two 30 s refresh periods; while the banner is hidden, no new display may be
        // counted.
        idle(60);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(loads, frequency(logs(FirebaseAnalytics.TAG), "banner展示成功"));

        AppActivity.ShowBanner();
        // Showing the banner again must bring exactly one more display within one 30 s refresh
        // period.
        idle(30);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(loads + 1, frequency(logs(FirebaseAnalytics.TAG), "banner展示成功"));
    }

    @Test
    public void appOpenAdOnReturn()
    {
        launch();
        // After the process lifecycle has stopped and started again, the app-open ad loaded at
        // launch is expected to be displayed.
        returnToForeground();
        assertTrue(logs(GlobalParam.LOG).contains("Splash onAdDisplayed"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void language()
    {
        launch();
        // The zh-rTW locale maps to "ft". The matching script callback is checked only after
        // idle(0), once the looper has run.
        assertEquals("ft", AppActivity.GetLanguage());
        idle(0);
        assertEquals(Arrays.asList("zs.Native.onGetLanguage('ft');"), scripts());
    }

    @Test
    public void review()
    {
        launch();
        AppActivity.ReviewApp();
        idle(5);
        // The review request is expected to fail within 5 s; the failure is only logged, and
        // nothing is sent to the script.
        assertTrue(logs(GlobalParam.LOG).contains("创建评分请求失败"));
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void networkCheck() throws ReflectiveOperationException
    {
        // Going offline before launch makes onCreate's network check show the dialog.
        setOnline(false);
        AppActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("tips", shadowOf(dialog).getTitle());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // The positive button closes the dialog and starts the wireless settings screen for a
        // result.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        MaxTools.CheckNetwork(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // After two dialogs, each closed with the positive button, exactly one analytics event
        // must have been logged in total.
        assertEquals(Arrays.asList("no_network"), logs(FirebaseAnalytics.TAG));

        MaxTools.CheckNetwork(activity);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        MaxTools.CheckNetwork(activity);
        assertTrue("closed with back, it shows again", ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The app-open ad of the activity being replaced must stop observing first, because the
        // recreated activity's start creates another one.
        stopAppOpenAd();
        controller.recreate();
        idle(0);
        AlertDialog recreated = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(recreated.isShowing());
        recreated.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button finishes only the recreated instance, not the activity captured
        // before recreate.
        assertFalse(activity.isFinishing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void loadRetry()
    {
        launch();
        // Going offline after launch makes both ready ads fail to show, and the reload after each
        // one fails: that first failure is the count of 1 below.
        setOnline(false);
        AppActivity.ShowInterstitial();
        AppActivity.PlayVideo();
        idle(0);
        String interstitialFailure = "max插屏加载失败: adUnitId = " + GlobalParam.interstitialAdId;
        String videoFailure = "max视频：onRewardedVideoStarted";
        int failures = 1;
        // Retries are expected after 2, 4, 8, 16, 32 and 64 s and then every 64 s, so the failures
        // fall at 2, 6, 14, 30, 62, 126 and 190 s. One second before each delay the count has not
        // changed.
        for(int delay : new int[] {2, 4, 8, 16, 32, 64, 64})
        {
            idle(delay - 1);
            assertEquals(failures, frequency(logs(GlobalParam.LOG), interstitialFailure));
            assertEquals(failures, frequency(logs(GlobalParam.LOG), videoFailure));
            idle(1);
            failures++;
            assertEquals(failures, frequency(logs(GlobalParam.LOG), interstitialFailure));
            assertEquals(failures, frequency(logs(GlobalParam.LOG), videoFailure));
        }
        setOnline(true);
        // Once back online, the next retry, at most 64 s later, must succeed; the count of 2
        // includes the load at launch.
        idle(64);
        assertEquals(2, frequency(logs(GlobalParam.LOG), "max插屏加载成功"));
        assertEquals(2, frequency(logs(GlobalParam.LOG), "max视频：onAdLoaded"));
    }
}
