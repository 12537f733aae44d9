/*
 * Wraps the AppLovin MAX rewarded video and reports each play's outcome through
 * CallbackMgr.VideoCallBack. PlayVideo clears the rewarded flag, then either shows a ready ad or
 * reports false at once. A granted reward sets the flag and reports true; on close, false is
 * reported only if no reward was granted. The ad reloads after closing or failing to display, and
 * failed loads retry with the same capped exponential delay as the interstitial.
 */
package zalvaza.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * Description: (激励视频广告)
 */
public class RewardedVideoAd{
    private int retryTime;
    private MaxRewardedAd maxRewardedAd;
    private boolean rewarded = false;

    public RewardedVideoAd(){
        InitRewardVideoAd();
    }

    public void InitRewardVideoAd(){
        // The ad object comes from the SDK's getInstance factory for this ad unit id rather than
        // from a constructor.
        maxRewardedAd = MaxRewardedAd.getInstance(GlobalParam.RewardedVideoAdId, AppActivity.appActivity);
        maxRewardedAd.setListener(new MaxRewardedAdListener() {
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.d(GlobalParam.LOG,"max视频：onRewardedVideoStarted" );
            }

            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d(GlobalParam.LOG,"max视频：onRewardedVideoCompleted" );
            }
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                Log.d(GlobalParam.LOG,"max视频：onUserRewarded" );
                rewarded = true;
                CallbackMgr.getInstance().VideoCallBack(true);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(GlobalParam.LOG,"max视频：onAdLoaded" );
                retryTime = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(GlobalParam.LOG,"max视频：onAdDisplayed" );
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(GlobalParam.LOG,"max视频：onAdHidden");
                // Reloading before reporting means the next PlayVideo can find a ready ad.
                maxRewardedAd.loadAd();
                // Checking the flag stops a play that already reported true from also reporting
                // false when the video closes.
                if(!rewarded){
                    CallbackMgr.getInstance().VideoCallBack(false);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(GlobalParam.LOG,"max视频：onRewardedVideoStarted" );
                retryTime++;
                // Delay is 2^min(6, retryTime) seconds, for example 2 s, 4 s and 8 s, capped at 64
                // s; onAdLoaded resets the count.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxRewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.d(GlobalParam.LOG,"max视频：onAdDisplayFailed. error=" + maxError.getCode()+ " msg=" + maxError.getMessage());
                maxRewardedAd.loadAd();
                CallbackMgr.getInstance().VideoCallBack(false);
            }
        });
        maxRewardedAd.loadAd();
    }

    public void PlayVideo(){
        // Clearing the flag first stops a reward from an earlier play from suppressing this play's
        // false result.
        rewarded = false;
        if(maxRewardedAd.isReady()){
            maxRewardedAd.showAd();
        }else{
            Log.d(GlobalParam.LOG, "视频未加载");
            CallbackMgr.getInstance().VideoCallBack(false);
        }
    }
}
