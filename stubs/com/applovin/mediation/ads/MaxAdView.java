// Stand-in for the AppLovin MAX banner view (ad service; not served by any registry). A load is
// answered once the view has been laid out, as a real banner's is: loaded while the device has a
// connected network, then displayed while the view is visible. While auto refresh is on, the view
// loads again every REFRESH_MILLIS.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View
{
    static final long REFRESH_MILLIS = 30000;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable()
    {
        @Override
        public void run()
        {
            loadAd();
        }
    };
    private MaxAdViewAdListener listener;
    private boolean loadPending;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity)
    {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        if(isLaidOut())
            answerLoad();
        else
            loadPending = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if(loadPending)
        {
            loadPending = false;
            answerLoad();
        }
    }

    private void answerLoad()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(MaxFullscreenAd.isOnline(getContext()))
                {
                    MaxAd ad = new MaxAd() {};
                    listener.onAdLoaded(ad);
                    if(getVisibility() == VISIBLE)
                        listener.onAdDisplayed(ad);
                }
                else
                {
                    listener.onAdLoadFailed(adUnitId, MaxFullscreenAd.noNetwork(adUnitId));
                }
                scheduleRefresh();
            }
        });
    }

    private void scheduleRefresh()
    {
        handler.removeCallbacks(refresh);
        if(autoRefresh)
            handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void startAutoRefresh()
    {
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh()
    {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }
}
