// Stand-in for an AppLovin MAX ad handed to the listeners (ad service); the app reads none of its members.
package com.applovin.mediation;

public interface MaxAd
{
}
