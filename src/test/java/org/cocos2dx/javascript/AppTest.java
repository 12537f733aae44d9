package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import zalvaza.GlobalParam;
import zalvaza.ad.AdMgr;

/**
 * Starts the app as Android would: the manifest's Application, the lifecycle-process provider,
 * then the launcher activity. The app and the process lifecycle keep their state in statics, which
 * live on between tests, so each test ends as the process would: the activity gone, the app-open
 * ad no longer observing, and the switches back at their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected ActivityController<AppActivity> controller;

    protected AppActivity launch()
    {
        // The process lifecycle follows only activities started after its provider has run, so the
        // provider goes first.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the callbacks posted during onCreate, so each test begins with the SDK initialized
        // and the first loads answered.
        idle(0);
        return controller.get();
    }

    /** Leaves the app long enough for the process lifecycle to stop, then comes back. */
    protected void returnToForeground()
    {
        controller.pause().stop();
        // The process lifecycle reports its stop only some time after the last activity pauses;
        // one second is enough for it.
        idle(1);
        controller.restart().resume();
        idle(0);
    }

    /** Runs the main looper (also the GL thread here) for the given seconds of device time. */
    protected static void idle(long seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    protected static List<String> scripts()
    {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static void setOnline(boolean online)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the ad classes read as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Each activity's start creates an app-open ad, which observes the process lifecycle. */
    protected static void stopAppOpenAd() throws ReflectiveOperationException
    {
        Field splashAd = AdMgr.class.getDeclaredField("splashAd");
        splashAd.setAccessible(true);
        // Otherwise the ad from an earlier test would still react to this test's process
        // lifecycle.
        if(splashAd.get(null) != null)
            ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) splashAd.get(null));
    }

    @After
    public void endProcess() throws ReflectiveOperationException
    {
        // Null when the test failed before launch.
        if(controller != null)
            controller.pause().stop().destroy();
        // Lets the process lifecycle reach its stop, as after a real exit, before the next test
        // starts.
        idle(1);
        stopAppOpenAd();
        // Tests turn these on; they are statics, so the next test would inherit them.
        GlobalParam.no_ad = false;
        GlobalParam.no_video = false;
        GlobalParam.no_chaping = false;
    }
}
