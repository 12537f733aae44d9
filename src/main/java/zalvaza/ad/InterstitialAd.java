/*
 * Wraps one AppLovin MAX interstitial ad and decides when it may appear. Setup creates and loads
 * the ad, starts the cooldown clock and counts app launches in preferences. Listener callbacks
 * reload the ad after it closes or fails to display, retry failed loads with growing delays, and
 * report show and close events to CallbackMgr. There are three show entry points, each built on
 * the one before it: ShowInterstitial checks the global no-ad flags and readiness,
 * ShowInterstitialByCd adds a cooldown since lastShowTime, and ShowInterstitialByGameTime counts
 * game events to pick when to call those two.
 */
package zalvaza.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

public class InterstitialAd implements MaxAdListener {

    private MaxInterstitialAd maxInterstitialAd;
    //插屏触发事件计数器
    private int eventNums = 0;
    private long lastShowTime = 0;//上一次播放插屏广告时间
    private int openAppTimes = 0;//app启动次数

    public InterstitialAd(){
        InitInterstitial();
    }

    public void InitInterstitial(){
        // Starting the clock here means ShowInterstitialByCd refuses to show anything until
        // chaping_time seconds after setup, not only after an earlier ad.
        lastShowTime = System.currentTimeMillis();

        maxInterstitialAd = new MaxInterstitialAd(GlobalParam.interstitialAdId, AppActivity.appActivity);
        maxInterstitialAd.setListener(this);
        maxInterstitialAd.loadAd();

        // openAppTimes keeps the count from before this launch (0 on the first run), while the
        // stored value becomes count + 1; commit writes synchronously before returning.
        SharedPreferences sharedPreferences = AppActivity.appActivity.getSharedPreferences("com.solvetec.zggnd.zy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        openAppTimes = sharedPreferences.getInt("openAppTimes",0);
        Log.d(GlobalParam.LOG,"+openAppTimes" + openAppTimes);
        editor.putInt("openAppTimes",openAppTimes+1);
        editor.commit();
    }
    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(GlobalParam.LOG, "max插屏加载成功");
        retryTime = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {//插屏展示
        Log.d(GlobalParam.LOG, "max插屏展示成功");
        FirebaseAnalytics.getInstance(AppActivity.appActivity).logEvent("插屏展示成功",null);
        CallbackMgr.getInstance().InterstitialShowCallBack();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d(GlobalParam.LOG, "max插屏隐藏");
        // The cooldown is measured from when the ad closes, not from when it began showing.
        lastShowTime = System.currentTimeMillis();
        CallbackMgr.getInstance().InterstitialCloseCallBack();
        // Reloading after each close lets the next isReady check succeed.
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {//插屏点击
        Log.d(GlobalParam.LOG, "max插屏点击");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {//插屏加载失败
        Log.d(GlobalParam.LOG, "max插屏加载失败: adUnitId = " + adUnitId);
        Log.d(GlobalParam.LOG, "max插屏失败code:" + maxError.toString());
        Log.d(GlobalParam.LOG, "max插屏失败msg:" + maxError.getCode());
        Log.d(GlobalParam.LOG, "max插屏失败info:" + maxError.getAdLoadFailureInfo());
        // retryTime grows by one per failed load and is reset to 0 in onAdLoaded, so the delay
        // restarts after any success.
        retryTime++;
        // Delay is 2^min(6, retryTime) seconds: retry 1 waits 2 s, retry 3 waits 8 s, and retry 6
        // and later are capped at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
        // The no-argument Handler posts to the looper of the thread running this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(GlobalParam.LOG, "max插屏重新加载");
                maxInterstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        Log.d(GlobalParam.LOG, "max插屏展示失败:" + maxError.getCode() + ","  + maxError.getMessage());
        Log.d(GlobalParam.LOG, "getWaterFull:" + maxError.getWaterfall());
        maxInterstitialAd.loadAd();
        // A failed display also sends the close callback, so the game side resumes the same way as
        // after a normal close.
        CallbackMgr.getInstance().InterstitialCloseCallBack();
    }

    private int retryTime = 0;

    /**
     * Description: (展示广告)
     */
    public void ShowInterstitial(){
        if(GlobalParam.no_ad || GlobalParam.no_chaping){
            Log.d(GlobalParam.LOG, "免插屏模式");
            return ;
        }
        if(maxInterstitialAd.isReady()){
            maxInterstitialAd.showAd();

        }else{
            Log.d(GlobalParam.LOG, "插屏未加载");
        }
    }

    /**
     * Description: (按照间隔时间播放插屏广告)
     */
    public void ShowInterstitialByCd(){
        if(GlobalParam.no_chaping || GlobalParam.no_ad){
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return ;
        }
        // With chaping_time = 30, an ad closed at time t blocks calls until t + 30000 ms.
        if(System.currentTimeMillis() - lastShowTime < GlobalParam.chaping_time*1000) {
            Log.d(GlobalParam.LOG,
                    "距离上次插屏间隔不足"+GlobalParam.chaping_time+"s，不展示插屏");
            return;
        }
        Log.d(GlobalParam.LOG,
                "ShowInterstitialByCd");
        ShowInterstitial();
    }

    /**
     * Description: (按照事件次数播放插屏广告)
     */
    public void ShowInterstitialByGameTime(){
        // The counter rises before the no-ad check, so events are still counted while ads are
        // disabled.
        eventNums++;
        Log.d(GlobalParam.LOG, "插屏事件数：" + eventNums);
        if(GlobalParam.no_chaping || GlobalParam.no_ad){
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return ;
        }
        if(eventNums <= GlobalParam.chaping_game_start){
            Log.d(GlobalParam.LOG,
                    "前" + GlobalParam.chaping_game_start+"次触发事件不弹出插屏");
            return ;
        }
        // After the early return above, eventNums exceeds chaping_game_start, so this value is at
        // least 1; at 1 it is the first event past the start.
        int eventsAfterStart = eventNums - GlobalParam.chaping_game_start;
        // Example with chaping_game_start = 2 and chaping_game = 3: events 1–2 are skipped, event
        // 3 (value 1) shows, then events 5, 8, 11 (values 3, 6, 9) go through the cooldown check.
        if(eventsAfterStart == 1){
            ShowInterstitial();//第一次展示无需频率限制
        }else if(GlobalParam.chaping_game != 0 && eventsAfterStart%GlobalParam.chaping_game == 0){
            Log.d(GlobalParam.LOG, "满足每" + GlobalParam.chaping_game +"次事件弹插屏");
            ShowInterstitialByCd();
        }else{
            Log.d(GlobalParam.LOG, "不满足每" + GlobalParam.chaping_game +"次事件弹插屏");
        }
    }
}
