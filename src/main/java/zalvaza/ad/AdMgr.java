package zalvaza.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * Ad entry point. Each show call checks no_ad and the switch for its format before passing the
 * call on.
 */
public class AdMgr
{
    private static AdMgr instance = null;

    public static AdMgr getInstance()
    {
        if(instance == null)
        {
            instance = new AdMgr();
        }
        return instance;
    }

    private static RewardedVideoAd rewardedVideoAd;
    private static InterstitialAd interstitialAd;
    private static BannerAd bannerAd;
    private static SplashAd splashAd;

    public AdMgr()
    {

    }

    public void InitSDK()
    {
        AppLovinSdk.getInstance(AppActivity.appActivity).setMediationProvider("max");
        AppLovinSdk.getInstance(AppActivity.appActivity).setUserIdentifier( "test_zalvaza" );
        // All four ads are created only in this init callback. Until it runs, show calls do
        // nothing and play calls report failure.
        AppLovinSdk.initializeSdk(AppActivity.appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                Log.d(GlobalParam.LOG, "SDK初始化成功");

                interstitialAd = new InterstitialAd();
                rewardedVideoAd = new RewardedVideoAd();
                bannerAd = new BannerAd();
                splashAd = new SplashAd();


            }
        });
    }

    public void ShowInterstitial()
    {
        if(GlobalParam.no_ad || GlobalParam.no_chaping)
            return;

        if(interstitialAd != null)
            interstitialAd.ShowInterstitial();
    }

    public void ShowInterstitialByCd()
    {
        if(GlobalParam.no_ad || GlobalParam.no_chaping)
            return;

        if(interstitialAd != null)
            interstitialAd.ShowInterstitialByCd();
    }

    public void ShowInterstitialByGameTime()
    {
        if(GlobalParam.no_ad || GlobalParam.no_chaping)
            return;

        if(interstitialAd != null)
            interstitialAd.ShowInterstitialByGameTime();
    }

    public void ShowBanner()
    {
        if(GlobalParam.no_ad || GlobalParam.no_banner)
            return;

        if(bannerAd != null)
            bannerAd.ShowBanner();
    }

    public void HideBanner()
    {
        if(bannerAd != null)
            bannerAd.HideBanner();
    }

    public void PlayVideo()
    {
        // When video is switched off, this reports a close with true right away, so the game is
        // not left waiting. When rewardedVideoAd is still null, it reports a close with false.
        if(GlobalParam.no_ad || GlobalParam.no_video)
        {
            CallbackMgr.getInstance().VideoCallBack(true);
            return;
        }


        if(rewardedVideoAd != null)
            rewardedVideoAd.PlayVideo();
        else
            CallbackMgr.getInstance().VideoCallBack(false);
    }
}
