// Stand-in for the Cocos2d-x engine's script bridge (engine; the game script is not part of this
// code). Each script the app evaluates is written to logcat under the tag "JavascriptJavaBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
    public static final String TAG = "JavascriptJavaBridge";

    public static void evalString(String value)
    {
        Log.d(TAG, value);
    }
}
