// Stand-in for the Cocos2d-x engine's activity (engine; not served by any registry). There is no
// GL thread here, so runOnGLThread queues its work on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity
{
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable)
    {
        glThread.post(runnable);
    }
}
