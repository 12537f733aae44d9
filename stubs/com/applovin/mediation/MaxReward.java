// Stand-in for an AppLovin MAX reward handed to onUserRewarded (ad service); the app reads none of its members.
package com.applovin.mediation;

public interface MaxReward
{
}
