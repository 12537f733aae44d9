/*
 * Static helpers for the game's host activity: screen size in real pixels, a language code, an
 * in-app Play review flow and a no-network dialog. The language and review results go back to the
 * game through CallbackMgr. CheckNetwork, gated by GlobalParam.networkCheckSwitch, calls
 * settingNetwork when no active network is available. settingNetwork keeps one dialog builder per
 * activity in static fields and shows at most one dialog from it at a time.
 */
package zalvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;

public class MaxTools
{
    /**
     * From API 17, getRealMetrics replaces the resource metrics with the full display size,
     * including areas such as system bars. Below 17 the resource metrics are returned as they are.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= 17) {
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        return  dm.widthPixels;
    }

    /**
     * Same steps as getScreenWidth but returns the height; BannerAd uses it to place the banner at
     * the bottom of the screen.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= 17) {
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        return  dm.heightPixels;
    }

    /**
     * Maps the locale to a game language code. zh-CN gives "zh", and any other Chinese locale such
     * as zh-TW gives "ft". Any other language keeps its code unchanged, so en-US gives "en". The
     * result is both sent to the game through GetLanguageCallBack and returned.
     */
    public static String GetLanguage(Activity appActivity)
    {
        Locale locale = appActivity.getResources().getConfiguration().locale;
        String strLanguage = locale.getLanguage();
        String strCountry = locale.getCountry();
        String strResult = strLanguage;
        if(strLanguage.equals("zh"))
        {
            if(strCountry.equals("CN"))
            {
                strResult = "zh";
            }
            else
            {
                strResult = "ft";
            }
        }

        // Logs the raw locale language, not the mapped result.
        Log.d(GlobalParam.LOG, "语言：" + strLanguage);

        CallbackMgr.getInstance().GetLanguageCallBack(strResult);
        return strResult;
    }

    /**
     * Runs in two asynchronous steps: requestReviewFlow, then on success launchReviewFlow.
     * GoogleReviewCallBack fires when the launch task completes, whatever its outcome, because
     * that listener does not check isSuccessful. A failed request or a null ReviewInfo sends
     * nothing to the game.
     */
    public static void ReviewApp(Activity appActivity)
    {
        ReviewManager manager = ReviewManagerFactory.create(appActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = requestTask.getResult();
                if(reviewInfo != null)
                {
                    Task<Void> flow = manager.launchReviewFlow(appActivity, reviewInfo);
                    flow.addOnCompleteListener(task -> {
                        // The flow has finished.
                        Log.d(GlobalParam.LOG, "评分完成");
                        CallbackMgr.getInstance().GoogleReviewCallBack();
                    });
                }
            } else {
                // There was some problem.
                Log.d(GlobalParam.LOG, "创建评分请求失败");
            }
        });
    }

    /**
     * State shared by settingNetwork calls. pBuilder and pBuilderCtx are the builder and the
     * activity it was built for. alertdlg is the dialog last created from it, or null.
     */
    private static AlertDialog.Builder pBuilder;
    private static Activity pBuilderCtx;
    private static AlertDialog alertdlg;
    public static void CheckNetwork(Activity ctx)
    {
        if(!GlobalParam.networkCheckSwitch)
            return;

        if(!isNetWorkAvailable(ctx))
        {
            settingNetwork(ctx, 0);
        }
    }

    /**
     * Returns false when there is no active network, that is when getActiveNetworkInfo gives null.
     * Otherwise it reports isAvailable of that network.
     */
    public static boolean isNetWorkAvailable(Context ctx)
    {
        boolean bRet = false;

        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null)
        {
            bRet = ni.isAvailable();
        }
        return bRet;
    }

    public static void settingNetwork(final Activity ctx, final int requestCode)
    {
        // The builder is built again for each new activity, so its button listeners act on the
        // current ctx; a dialog left on an earlier activity no longer counts as shown.
        if(pBuilder == null || pBuilderCtx != ctx)
        {
            Log.d(GlobalParam.LOG, "pBuilder创建");
            pBuilderCtx = ctx;
            alertdlg = null;

            pBuilder = new AlertDialog.Builder(ctx);
            pBuilder.setTitle("tips")
                    .setMessage("Please turn on the network of your phone and restart the app");
            pBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing and clearing alertdlg makes the next settingNetwork call create a
                    // fresh dialog. The intent below uses the requestCode captured when this
                    // builder was made; CheckNetwork passes 0.
                    alertdlg.dismiss();
                    alertdlg = null;
                    Log.d(GlobalParam.LOG, "关闭");

                    if(!GlobalParam.breakNetShowed)
                    {
                        FirebaseAnalytics.getInstance(AppActivity.appActivity).logEvent("no_network", null);

                        GlobalParam.breakNetShowed = true;
                    }

                    try {
                        Intent intent;
                        // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                        if(Integer.valueOf(Build.VERSION.SDK) > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        ctx.startActivityForResult(intent,requestCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            pBuilder.setNegativeButton("cancel",new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and finishes the activity that owns it, ending that
                    // screen.
                    dialog.cancel();
                    ctx.finish();
                }

            });
        }

        // A dialog closed by back or cancel is no longer showing, so it is shown again.
        if(alertdlg == null || !alertdlg.isShowing())
        {
            Log.d(GlobalParam.LOG, "展示断网提示");
            alertdlg = pBuilder.create();
            // Outside touches do not close the dialog, so the user must choose OK or cancel, or
            // press back.
            alertdlg.setCanceledOnTouchOutside(false);
            alertdlg.show();
        }
    }
}
