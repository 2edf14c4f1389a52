package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

/**
 * Settings shared by every screen. The two URLs point at the settings server; the other values
 * are filled by SettingsResponseListener from the server's "setting" entry.
 */
public class AdConfig {

    /**
     * The settings server on this machine; the start and the tests point these at the server they
     * run.
     */
    public static String settingsUrl = "http://127.0.0.1:8080/settings";
    /**
     * Same server as settingsUrl. AppTestSupport.startServer replaces both.
     */
    public static String moreAppsUrl = "http://127.0.0.1:8080/moreapps";

    /**
     * The AdMob application id handed to MobileAds.initialize.
     */
    public static final String appId = "ca-app-pub-3940256099942544~3347511713";

    /**
     * These keep their defaults until SettingsResponseListener fills them. Readers see those
     * defaults if the settings never arrive.
     */
    public static String packageName = "";
    public static boolean flag;
    public static String fbAppIdIn = "";
    public static String fbNativeIn = "";
    public static String fbBanner = "";
    public static String fbInit = "";
    public static String admobInt = "";
    public static String admobNative = "";
    public static String versionCode = "";
    public static String whatsNewIn = "";
    public static String newPackage = "";
}
