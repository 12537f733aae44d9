// Stand-in for the AppLovin MAX SDK configuration handed to the init listener (ad service).
// The app reads none of its members.
package com.applovin.sdk;

public class AppLovinSdkConfiguration
{
}
