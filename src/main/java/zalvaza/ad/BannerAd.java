/*
 * Bottom banner built on an AppLovin MAX ad view, added and loaded as soon as the object is
 * constructed. The view sits over the activity content with a top margin of screen height minus
 * banner height. Each time an ad loads, the margin is recomputed from the view's measured height
 * and the banner is shown. ShowBanner and HideBanner switch visibility and auto-refresh.
 * ShowBanner also loads again while no ad has arrived yet.
 */
package zalvaza.ad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.GlobalParam;
import zalvaza.MaxTools;

public class BannerAd
{
    private MaxAdView maxAdView;
    /**
     * Last loaded ad; null until the first onAdLoaded. ShowBanner checks it to decide whether to
     * request a load.
     */
    private MaxAd maxAd;
    /**
     * Layout params shared between the view and the load listener, which rewrites topMargin after
     * each load.
     */
    FrameLayout.LayoutParams bannerLp;

    public BannerAd()
    {
        InitBanner();
    }

    public void InitBanner()
    {
        Log.d(GlobalParam.LOG, "Maxbanner 初始化");

        maxAdView = new MaxAdView(GlobalParam.bannerAdId, AppActivity.appActivity);
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The starting height is 150 px. On a 2400 px tall screen the top margin is 2250, so the
        // banner fills the last 150 px.
        int height = 150;

        // Pin the banner to the bottom of the screen
        bannerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        bannerLp.topMargin = MaxTools.getScreenHeight(AppActivity.appActivity) - height;
        // The params given here replace those set by setLayoutParams above, so bannerLp controls
        // the placement.
        AppActivity.appActivity.addContentView(maxAdView, bannerLp);

        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                maxAd = ad;

                // Uses the view's measured height at load time. For example, 168 px on a 2400 px
                // screen gives a top margin of 2232. An unmeasured view gives 0, and the margin
                // then equals the screen height.
                int viewHeight = maxAdView.getMeasuredHeight();
                bannerLp.topMargin = MaxTools.getScreenHeight(AppActivity.appActivity) - viewHeight;

                Log.d(GlobalParam.LOG, "Maxbanner加载成功:" + viewHeight + " top:" + bannerLp.topMargin);

                // Showing on load makes the banner appear once its first ad arrives, with no
                // ShowBanner call needed from the game.
                ShowBanner();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner展示成功");
                FirebaseAnalytics.getInstance(AppActivity.appActivity).logEvent("banner展示成功", null );
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner隐藏");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner点击");
            }

            // Failures are only logged and no retry is scheduled here; a later ShowBanner call
            // loads again while maxAd is still null.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，错误码="+error.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，msg:" + error.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，info:" + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，错误码="+error.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，msg:" + error.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，info:" + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdCollapsed");
            }
        });

        Log.d(GlobalParam.LOG, "init load");
        maxAdView.loadAd();
    }

    public void ShowBanner()
    {
        Log.d(GlobalParam.LOG, "ShowBanner--------------");

        maxAdView.setVisibility(View.VISIBLE);
        maxAdView.startAutoRefresh();
        // A load is requested only while no ad has arrived; after that, auto-refresh fetches new
        // ads.
        if(maxAd == null)
        {
            Log.d(GlobalParam.LOG, "show load");
            maxAdView.loadAd();
        }
    }

    public void HideBanner()
    {
        Log.d(GlobalParam.LOG, "HideBanner--------------");

        // GONE removes the view from layout, and stopping auto-refresh prevents new loads while it
        // is hidden.
        maxAdView.setVisibility(View.GONE);
        maxAdView.stopAutoRefresh();
    }
}
