// Stand-in for the AppLovin MAX SDK entry point (ad service; not served by any registry).
// Only the members the app calls. Initialization completes at once, reported on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk
{
    public interface SdkInitializationListener
    {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private String mediationProvider;
    private String userIdentifier;
    private boolean initialized;

    public static AppLovinSdk getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener)
    {
        final AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                sdk.initialized = true;
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String mediationProvider)
    {
        // Only stored in this stub; the real SDK uses it to pick its mediation.
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier)
    {
        this.userIdentifier = userIdentifier;
    }

    public boolean isInitialized()
    {
        return initialized;
    }
}
