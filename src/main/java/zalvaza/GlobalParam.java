/*
 * Global static settings read across the app: ad unit ids and on/off switches, interstitial
 * interval and chance values, the network-check switch, the one-time no-network flag, and the log
 * tag used by every Log call shown.
 */
package zalvaza;

public class GlobalParam {
    //广告SDK和开关----------------------------

    //是否断网提示，【重要】
    public static boolean networkCheckSwitch = true;
    //是否兼容pangle的max2Mtg
    public static boolean pangleRevenue = true;
    //是否开启max2Mtg，【重要】
    public static boolean maxToMintegralRevenue = true;

    //广告id、开关
    public static String packageName = "com.solvetec.zggnd.zy";
    public static String SplashAdId = "";
    public static String RewardedVideoAdId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerAdId = "";
    /**
     * no_ad overrides the three per-type switches below. AdMgr checks it first in each of its show
     * and play calls.
     */
    public static boolean no_ad = false;
    public static boolean no_video = false;
    public static boolean no_banner = false;
    public static boolean no_chaping = false;

    //插屏间隔与概率
    public static int chaping_time = 60;
    public static int chaping_game = 2;//单位%
    public static int chaping_start_time = 150;
    public static int chaping_game_start = 1;//单位%

    public static String tenjinKey = "YOUR_TENJIN_API_KEY";
    /**
     * Set true after the first OK tap on the no-network dialog. This makes the no_network Firebase
     * event log only once per process.
     */
    public static boolean breakNetShowed = false;
    //----------------------------------


    public static String LOG = "tiaoyou_apk";	//LOG的标志
}
