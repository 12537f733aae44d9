// Stand-in for the AppLovin MAX full-screen ads (ad service; not served by any registry): what
// MaxInterstitialAd, MaxRewardedAd and MaxAppOpenAd share. A load succeeds while the device has a
// connected network; a show of a ready ad while online is displayed and closed at once. Every
// callback is posted on the main looper, as the real SDK's are.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd
{
    private final String adUnitId;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, Context context)
    {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    static MaxError noNetwork(String adUnitId)
    {
        return new MaxError(MaxError.NO_NETWORK, "No network connection", adUnitId);
    }

    public void setListener(MaxAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(isOnline(context))
                {
                    loadedAd = new MaxAd() {};
                    listener.onAdLoaded(loadedAd);
                }
                else
                {
                    listener.onAdLoadFailed(adUnitId, noNetwork(adUnitId));
                }
            }
        });
    }

    public boolean isReady()
    {
        return loadedAd != null;
    }

    /** Each loaded ad shows once; the app loads the next one. */
    public void showAd()
    {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(ad == null)
                {
                    listener.onAdDisplayFailed(null, new MaxError(MaxError.AD_NOT_READY, "Ad is not ready", adUnitId));
                }
                else if(!isOnline(context))
                {
                    listener.onAdDisplayFailed(ad, noNetwork(adUnitId));
                }
                else
                {
                    listener.onAdDisplayed(ad);
                    onWatched(listener, ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    /** Called between displayed and hidden, once the ad has been watched to its end. */
    void onWatched(MaxAdListener listener, MaxAd ad)
    {
    }
}
