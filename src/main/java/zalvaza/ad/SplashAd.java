/*
 * Shows an AppLovin MAX app-open ad whenever the app process comes to the foreground. The
 * constructor registers this object as a process lifecycle observer, then creates and loads the
 * ad. Each ON_START calls ShowSplash, which shows the ad if the SDK is initialized and the ad is
 * ready, or otherwise starts a load. After the ad closes or fails to display it is reloaded, while
 * a failed load is only logged and never retried.
 */
package zalvaza.ad;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.GlobalParam;

/**
 * Description: (开屏广告)
 */
public class SplashAd implements LifecycleObserver, MaxAdListener {
    private MaxAppOpenAd appOpenAd;

    public SplashAd() {
        // addObserver can deliver ON_START right away if the process is already started, before
        // appOpenAd is assigned; the null check in ShowSplash covers that call.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAd = new MaxAppOpenAd(GlobalParam.SplashAdId, AppActivity.appActivity);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(GlobalParam.LOG, "Splash加载成功");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d(GlobalParam.LOG, "Splash onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        appOpenAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.d(GlobalParam.LOG, "Splash加载失败："+maxError.getCode()+","+maxError.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        appOpenAd.loadAd();
    }

    /**
     * Description: (展示Splash)
     */
    public void ShowSplash(){
        if(appOpenAd == null){
            return ;
        }
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AppActivity.appActivity);
        // While the SDK is not initialized, nothing happens at all, not even a load.
        if(appLovinSdk.isInitialized()){
            if(appOpenAd.isReady()){
                appOpenAd.showAd();
            }else{
                appOpenAd.loadAd();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        ShowSplash();
    }
}
