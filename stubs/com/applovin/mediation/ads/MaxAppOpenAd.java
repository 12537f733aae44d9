// Stand-in for the AppLovin MAX app-open ad (ad service); behaviour in MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd
{
    public MaxAppOpenAd(String adUnitId, Context context)
    {
        super(adUnitId, context);
    }
}
