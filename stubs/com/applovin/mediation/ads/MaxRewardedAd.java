// Stand-in for the AppLovin MAX rewarded ad (ad service); behaviour in MaxFullscreenAd, and a
// watched ad rewards the user before it is hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd
{
    private MaxRewardedAd(String adUnitId, Activity activity)
    {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity)
    {
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    void onWatched(MaxAdListener listener, MaxAd ad)
    {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {});
    }
}
