/*
 * Keeps the running activity in a static field so the static entry points below can reach it,
 * which means onCreate must run before any of them is called. On create it starts the ad manager
 * and then runs the network check. Every entry point that returns nothing hands its work to the UI
 * thread and returns at once. GetLanguage instead runs on the caller's thread and returns its
 * value directly.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import zalvaza.MaxTools;
import zalvaza.ad.AdMgr;

/**
 * Launcher activity. The game script calls the static methods below by reflection on the GL
 * thread; ad and review calls are handed on to the UI thread.
 */
public class AppActivity extends Cocos2dxActivity
{
    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each static entry point dereferences this field, so a call made before onCreate would
        // throw a NullPointerException.
        appActivity = this;

        AdMgr.getInstance().InitSDK();
        MaxTools.CheckNetwork(this);
    }

    public static void ShowInterstitial()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().ShowInterstitial());
    }

    public static void ShowInterstitialByCd()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().ShowInterstitialByCd());
    }

    public static void ShowInterstitialByGameTime()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().ShowInterstitialByGameTime());
    }

    public static void ShowBanner()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().ShowBanner());
    }

    public static void HideBanner()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().HideBanner());
    }

    public static void PlayVideo()
    {
        appActivity.runOnUiThread(() -> AdMgr.getInstance().PlayVideo());
    }

    /**
     * This is the only entry point that is not posted to the UI thread, because its result must go
     * back to the caller.
     */
    public static String GetLanguage()
    {
        return MaxTools.GetLanguage(appActivity);
    }

    public static void ReviewApp()
    {
        appActivity.runOnUiThread(() -> MaxTools.ReviewApp(appActivity));
    }
}
