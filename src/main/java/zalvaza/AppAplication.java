/*
 * Application subclass that stores itself in a static field when the process starts, then
 * schedules four one-shot play-time analytics events at 120, 300, 600 and 1200 seconds after
 * start. Each event is logged through FirebaseEvent.
 */
package zalvaza;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppAplication extends Application
{
    /**
     * Set in onCreate before any delayed event can run; FirebaseEvent uses it as the Context for
     * FirebaseAnalytics.
     */
    public static AppAplication appAplication;
    @Override
    public void onCreate() {
        super.onCreate();
        appAplication = this;

        // Delays are in milliseconds, so 120000 ms is 120 s after onCreate. The Handler binds to
        // the looper of the thread running onCreate.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                FirebaseEvent("单次进入游戏游玩120s");
            }
        }, 120000);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                FirebaseEvent("单次进入游戏游玩300s");
            }
        }, 300000);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                FirebaseEvent("单次进入游戏游玩600s");
            }
        }, 600000);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                FirebaseEvent("单次进入游戏游玩1200s");
            }
        }, 1200000);

    }

    /**
     * Writes a debug log line, then logs eventName with no parameters.
     */
    public void FirebaseEvent(String eventName)
    {
        Log.d(GlobalParam.LOG, "firebase打点：" + eventName);

        FirebaseAnalytics.getInstance(AppAplication.appAplication).logEvent(eventName, null);
    }
}
