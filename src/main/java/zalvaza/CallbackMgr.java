/*
 * Sends native events back to the game: rewarded video close, interstitial show and close, device
 * language and review finish. Each callback branches on callBackType. For "js" it builds a
 * zs.Native call string and evaluates it on the Cocos2d-x GL thread through CallJs. For "cs" it
 * passes a method name and one string argument to CallCs. A single lazily created instance is
 * shared through getInstance.
 */
package zalvaza;

import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CallbackMgr
{
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static CallbackMgr instance = null;
    public static CallbackMgr getInstance()
    {
        if(instance == null)
        {
            instance = new CallbackMgr();
        }
        return instance;
    }

    /**
     * The default "js" sends every callback as a script string through CallJs.
     */
    private String callBackType = "js";
    private void SetType(String type)
    {
        callBackType = type;
    }

    //视频回调
    public void VideoCallBack(boolean close)
    {
        // close is passed through as the script argument. true gives
        // "zs.Native.onVideoClose(true);" and false gives "zs.Native.onVideoClose(false);".
        // String.format with no placeholders returns the literal unchanged.
        if(callBackType == "js")
        {
            String code;
            if(close)
                code = String.format(Locale.getDefault(), "zs.Native.onVideoClose(true);");
            else
                code = String.format(Locale.getDefault(), "zs.Native.onVideoClose(false);");

            CallJs(code);
        }
        else if(callBackType == "cs")
        {
            String p1 = "onVideoClose";
            String p2;
            if(close)
                p2 = "true";
            else
                p2 = "false";
            CallCs(p1, p2);
        }
    }

    public void InterstitialShowCallBack()
    {
        if(callBackType == "js")
        {
            String code;
            code = String.format(Locale.getDefault(), "zs.Native.onInterstitialShow();");
            CallJs(code);
        }
        else if(callBackType == "cs")
        {
            String p1 = "onInterstitialShow";
            // For callbacks with no payload the second argument is the empty string.
            String p2 = "";
            CallCs(p1, p2);
        }
    }

    public void InterstitialCloseCallBack()
    {
        if(callBackType == "js")
        {
            String code;
            code = String.format(Locale.getDefault(), "zs.Native.onInterstitialClose();");
            CallJs(code);
        }
        else if(callBackType == "cs")
        {
            String p1 = "onInterstitialClose";
            String p2 = "";
            CallCs(p1, p2);
        }
    }

    public void GetLanguageCallBack(String language)
    {
        if(callBackType == "js")
        {
            String code;
            // The language is put inside single quotes, so GetLanguageCallBack("ft") evaluates
            // zs.Native.onGetLanguage('ft');.
            code = String.format(Locale.getDefault(), "zs.Native.onGetLanguage('%s');", language);
            CallJs(code);
        }
        else if(callBackType == "cs")
        {
            String p1 = "onGetLanguage";
            String p2 = language;
            CallCs(p1, p2);
        }
    }

    public void GoogleReviewCallBack()
    {
        if(callBackType == "js")
        {
            String code;
            code = String.format(Locale.getDefault(), "zs.Native.onReviewSuccess();");
            CallJs(code);
        }
        else if(callBackType == "cs")
        {
            String p1 = "onReviewSuccess";
            String p2 = "";
            CallCs(p1, p2);
        }
    }

    public void CallJs(final String code)
    {
        // Cocos2d-x script evaluation runs on its GL thread, so the code string is queued there
        // instead of running on the caller's thread. AppActivity.appActivity must already be set.
        AppActivity.appActivity.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(code);
            }
        });
    }

    public void CallCs(String param1, String param2)
    {

    }
}
