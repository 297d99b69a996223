/*
 * Sets up process-wide static state for an ad and web SDK once. init resolves the app and reward
 * ids against values persisted in SpStore, reads package details, and checks for a WebView layout
 * resource and the X5 WebView classes. It then records the versions of any ad SDKs present as JSON
 * and schedules a delayed user-agent lookup on the main thread. Two background threads run the
 * rest: one deletes stale cache files, and the other runs initializers and a one-time preference
 * migration. The public static fields are the shared result that other code reads after init.
 */
package com.valderia.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import com.analytics.sdk.client.AdRequest;
import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valderia.R;
import com.valderia.activityComm.ActivityCommManager;
import com.valderia.codec.HashUtil;
import com.valderia.store.SpStore;
import com.valderia.utils.AppInitializer;
import com.valderia.utils.DeviceUtil;
import com.valderia.utils.StringUtil;
import com.valderia.utils.TaskRunner;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;
import com.sigmob.windad.WindAds;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YmSdk {
    /**
     * Set at the start of init. Before init it stays null, and getAppContext returns this value.
     */
    private static Context appContext = null;

    public static int sdkStatus;
    public static boolean enabled;
    public static String packageName = "";
    public static int versionCode;
    public static String versionName;
    public static String appLabel = "";
    public static String userAgent;
    /**
     * JSON array of {"s": sdk name, "v": version} objects. It stays an empty string when no probed
     * SDK is present.
     */
    public static String sdkVersionsJson = "";
    public static boolean isMainProcess;
    public static boolean initialized;
    public static String appId;
    public static String rewardAppId;
    /**
     * Starts true and is only ever switched to false, by checkWebViewLayout.
     */
    public static boolean layoutAvailable = true;

    public static boolean tbsPresent;
    public static String tbsSdkVersion;
    public static String tbsVersion;

    /**
     * Cache directory plus a hash of the URL, so the same URL always maps to the same file path.
     */
    public static String getCachePath(String pageUrl) {
        return SpStore.getCacheDir() + File.separator + HashUtil.hash(pageUrl);
    }

    /**
     * Runs its body only while initialized is false. The flag is set at the very end, after every
     * step and the SpStore flush. When isMain is false, the stack check is skipped and the process
     * counts as the main one.
     */
    public static void init(Context context,String appId,String rewardAppId,boolean isMain) {
        if(!initialized){
            appContext = context.getApplicationContext();
            isMainProcess = isMain ? isCalledFromApplication() : true;
            // Must come after appContext is assigned. Otherwise getAppContext would be null, and
            // the caught exception would mark the layout as unavailable.
            checkWebViewLayout();
            checkTbsWebView();
            ActivityCommManager.getInstance().setDeviceInfo(DeviceUtil.getDeviceInfo(context));
            {
                // Reward id precedence is the argument, then the stored id, then the fixed
                // default. If the result differs from the stored id (ignoring case), the whole
                // store is cleared first. For example, stored "A" and argument "B" gives clear
                // then store "B". Stored "A" with an empty argument reuses "A" without clearing.
                // On first run the stored value is null, equalsIgnoreCase(null) is false, so the
                // store is cleared and the default is saved.
                String lastId = SpStore.getString("last_reward_appid", null);
                if (StringUtil.isEmpty(rewardAppId)) {
                    rewardAppId = lastId;
                }
                if (StringUtil.isEmpty(rewardAppId)) {
                    rewardAppId = "8098";
                }
                if (!rewardAppId.equalsIgnoreCase(lastId)) {
                    SpStore.clear();
                    SpStore.putString("last_reward_appid", rewardAppId);
                }
                YmSdk.rewardAppId = rewardAppId;
            }
            // Read after any clear above, so a changed reward id also empties the cached user
            // agent and forces fetchUserAgent to fetch it again.
            userAgent = SpStore.getString("user_agent", "");
            {
                // An empty argument falls back to the last stored app id, which may be null on
                // first use. A non-empty argument overwrites the stored one.
                if (StringUtil.isEmpty(appId)) {
                    appId = SpStore.getString("last_appid", null);
                } else {
                    SpStore.putString("last_appid", appId);
                }
                YmSdk.appId = appId;
            }
            // Package details are read only while versionCode is still 0. Any exception leaves the
            // defaults as they are.
            if (versionCode == 0) {
                try {
                    packageName = appContext.getPackageName();
                    PackageInfo pi = appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The long version code is cast to int, which keeps only its low 32 bits.
                        versionCode = (int) pi.getLongVersionCode();
                    } else {
                        versionCode = pi.versionCode;
                    }
                    versionName = pi.versionName;
                    // A labelRes of 0 means no label resource, so appLabel stays an empty string.
                    if (pi.applicationInfo.labelRes > 0) {
                        appLabel = appContext.getResources().getString(pi.applicationInfo.labelRes);
                    }
                } catch (Exception ignored) {
                }
            }
            collectAdSdkVersions();
            // Runs after userAgent is loaded from the store, so the lookup is scheduled only when
            // no value is cached.
            fetchUserAgent();
            cleanExpiredCacheAsync();
            startBackgroundTasks();
            // Records the first-seen time once. Because SpStore.clear above also removes this key,
            // a reward id change resets it to now.
            if (SpStore.getLong("app_install_time", 0L) == 0) {
                SpStore.putLong("app_install_time", System.currentTimeMillis());
            }
            SpStore.flush();
            initialized = true;
            Log.i("xxxxxxxxxxxxxxx","Ym sdk current version is 3.0; release time = 2023-07-17 18:00:00; debug = " + DeviceUtil.isDebug());
        }
    }



    /**
     * Walks subdirectories recursively but removes only files, never directories. The age limit
     * 2592000000 ms is 30 × 24 × 3600 × 1000. Any throwable ends the whole walk silently.
     */
    private static void deleteExpiredFiles(File file) {
        try {
            if (file.exists()) {
                File[] list = file.listFiles();
                if (null != list) {
                    for (File f : list) {
                        if (f.isDirectory()) {
                            deleteExpiredFiles(f);
                        } else {
                            // 删除超过30天未修改的文件
                            if (System.currentTimeMillis() - f.lastModified() > 2592000000L) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static void startBackgroundTasks() {
        // The four steps run one after another on a single thread, so the migration finishes
        // before TaskRunner.run starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppInitializer.init(appContext);
                placeholderTask();
                migratePrefsToDb();
                TaskRunner.run();
            }
        }).start();
    }

    private static void placeholderTask() {
        return;
    }

    // 检查宿主是否包含webview布局资源
    private static void checkWebViewLayout() {
        try {
            // getLayout throws when the resource is absent from the host app. The catch turns that
            // into layoutAvailable = false.
            getAppContext().getResources().getLayout(R.layout.ym_hzcj_webview_layout);
        } catch (Throwable t) {
            layoutAvailable = false;
        }
    }

    // 记录已集成的广告SDK及其版本
    private static void collectAdSdkVersions() {
        // Each block first probes its class with Class.forName, so an absent SDK throws before its
        // version call is reached. The catch skips it, and an entry is added only after both puts
        // succeed.
        JSONArray array = new JSONArray();
        //sigmob
        JSONObject sigmob = new JSONObject();
        try {
            Class.forName("com.sigmob.windad.WindAds");
            sigmob.put("s", "sigmobsdk");
            sigmob.put("v", WindAds.getVersion());
            array.put(sigmob);
        } catch (Throwable ignored) {
        }

        //腾讯广点通
        JSONObject gdt = new JSONObject();
        try {
            Class.forName("com.qq.e.comm.managers.status.SDKStatus");
            gdt.put("s", "gdtsdk");
            gdt.put("v", SDKStatus.getIntegrationSDKVersion());
            array.put(gdt);
        } catch (Throwable ignored) {
        }

        //字节跳动
        JSONObject tt = new JSONObject();
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            tt.put("s", "snssdk");
            tt.put("v", TTAdSdk.getAdManager().getSDKVersion());
            array.put(tt);
        } catch (Throwable ignored) {
        }

        //百度
        JSONObject baidu = new JSONObject();
        try {
            Class.forName("com.baidu.mobads.sdk.api.AdSettings");
            baidu.put("s", "baidusdk");
            baidu.put("v", AdSettings.getSDKVersion());
            array.put(baidu);
        } catch (Throwable ignored) {
        }

        //搜狗
        JSONObject sogou = new JSONObject();
        try {
            Class.forName("com.sogou.feedads.api.AdClient");
            sogou.put("s", "sogousdk");
            // This entry records a fixed version string instead of querying the SDK.
            sogou.put("v", "2.5.1");
            array.put(sogou);
        } catch (Throwable ignored) {
        }

        JSONObject ydt = new JSONObject();
        try {
            Class.forName("com.analytics.sdk.client.AdRequest");
            ydt.put("s", "ydtsdk");
            ydt.put("v", AdRequest.getSdkVersion());
            array.put(ydt);
        } catch (Throwable ignored) {
        }

        //快手
        JSONObject ks = new JSONObject();
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            ks.put("s", "kssdk");
            ks.put("v", KsAdSDK.getSDKVersion());
            array.put(ks);
        } catch (Throwable ignored) {
        }
        // Assigned only when at least one SDK was found, so the field otherwise keeps its earlier
        // value.
        if (array.length() > 0) {
            sdkVersionsJson = array.toString();
        }
    }

    private static void checkTbsWebView() {
      //"com.tencent.smtt.sdk" X5内核
        try {
            Class.forName("com.tencent.smtt.sdk.WebView");

            // Set as soon as the class resolves. A later failure inside initX5Environment does not
            // clear it.
            tbsPresent = true;
            initX5Environment();
        } catch (Throwable ignored) {
        }
    }

    private static void cleanExpiredCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(SpStore.getCacheDir());
                    // Creates the directory if missing, so later cache writes have a place to go.
                    // The cleanup runs on its own thread, apart from startBackgroundTasks.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    deleteExpiredFiles(file);
                } catch (Throwable ignored) {
                }
            }
        }).start();
    }

    public static Context getAppContext(){
        return appContext;
    }
    // 延迟通过WebView获取默认UA并缓存
    private static void fetchUserAgent() {
        if(StringUtil.isEmpty(userAgent)){
            if(null != getAppContext()){
                // Posted to the main looper, because a WebView must be created on the UI thread.
                // The 2000 ms delay keeps the WebView creation out of init itself.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checks again after the delay, in case another path filled the value
                            // in the meantime.
                            if(StringUtil.isEmpty(userAgent)) {
                                Context context = YmSdk.getAppContext();
                                if(null != context){
                                    String uaString = new WebView(context).getSettings().getUserAgentString();
                                    // Only a non-empty string is stored, so an empty result leaves
                                    // the next init to try again.
                                    if(StringUtil.isNotEmpty(uaString)){
                                        SpStore.putString("user_agent", uaString);
                                        userAgent = uaString;
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }, 2000L);
            }
        }
    }

    private static void initX5Environment() {
        try {
            // Version fields are read right away and read again in onViewInitFinished, once the X5
            // core has loaded.
            tbsSdkVersion = String.valueOf(QbSdk.getTbsSdkVersion());
            tbsVersion = String.valueOf(QbSdk.getTbsVersion(appContext));
        } catch (Throwable ignored) {
        }
        // Below API 23 (M) only the version fields are read. The settings, listener and
        // environment setup are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                // The settings map is passed before initX5Environment so that it applies to that
                // initialization.
                QbSdk.initTbsSettings(map);
                QbSdk.setDownloadWithoutWifi(true);

                QbSdk.setTbsListener(new TbsListener() {
                    @Override
                    public void onDownloadFinish(int stateCode) {
                        Log.i("TBS_LOG_TAG", "initX5Environment--2 onDownloadFinish=" + stateCode + ", pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
                    }

                    @Override
                    public void onInstallFinish(int stateCode) {
                        Log.i("TBS_LOG_TAG", "initX5Environment--2 onInstallFinish=" + stateCode + ", pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        Log.i("TBS_LOG_TAG", "initX5Environment--2 onDownloadProgress=" + progress + ", pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
                    }
                });
                QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean arg) {
                        Log.i("TBS_LOG_TAG", "initX5Environment--2 onViewInitFinished=" + arg + ", pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
                        try {
                            tbsSdkVersion = String.valueOf(QbSdk.getTbsSdkVersion());
                            tbsVersion = String.valueOf(QbSdk.getTbsVersion(appContext));
                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onCoreInitFinished() {
                        Log.i("TBS_LOG_TAG", "initX5Environment--2 onCoreInitFinished, pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
                    }
                });

                Log.i("TBS_LOG_TAG", "initQbsdk--2, pid=" + Process.myPid() + ", tid=" + Thread.currentThread().getId());
            } catch (Throwable t) {
                Log.i("TBS_LOG_TAG", "initX5Environment--2 exce");
            }
        }

    }

    // 根据调用栈判断初始化是否由Application或Thread发起
    private static boolean isCalledFromApplication() {
        // Finds the entry frame: a YmConfig init, initNovel or initAds call, or else the first
        // com.valderia.utils frame. The caller frames after it are then scanned. If no entry frame
        // exists, the scan is skipped and the result is false. Any exception yields true.
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int i = 0;
            while (i < stackTraceElements.length) {
                String className = stackTraceElements[i].getClassName();
                String methodName = stackTraceElements[i].getMethodName();
                // i is incremented before the break, so it points to the frame just after the
                // matched entry frame.
                i++;
                if (className.equalsIgnoreCase("com.valderia.views.YmConfig")
                        && (methodName.equalsIgnoreCase("init") || methodName.equalsIgnoreCase("initNovel") || methodName.equalsIgnoreCase("initAds"))) {
                    break;
                }
            }
            // i equals the length only when no entry frame matched, and only then does the
            // fallback search run.
            if (i == stackTraceElements.length) {
                for (i = 0; i < stackTraceElements.length; i++) {
                    if (stackTraceElements[i].getClassName().contains("com.valderia.utils")) {
                        // Moves past the first utils frame. If no such frame exists, the loop
                        // leaves i at the length, and the scan below does not run.
                        i++;
                        break;
                    }
                }
            }
            // 从入口帧的下一帧开始逐层查找调用方
            for (; i < stackTraceElements.length; i++) {
                String name = stackTraceElements[i].getClassName();
                // Cuts the name at the first '$', so nested and anonymous classes resolve to their
                // outer class. For example, "com.example.MyApp$1" becomes "com.example.MyApp",
                // which returns true if it extends Application.
                int anonymousStart = name.indexOf('$');
                if (anonymousStart != -1) {
                    name = name.substring(0, anonymousStart);
                }
                try {
                    Class<?> clazz = Class.forName(name);
                    if (Application.class.isAssignableFrom(clazz) || Thread.class.isAssignableFrom(clazz) || name.contains("application")) {
                        return true;
                    }
                    // This check runs only when the class loaded. A frame whose class fails to
                    // load is skipped by the catch.
                    if (name.contains("Application")) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            }
            return false;
        } catch (Exception e) {
            Log.i("xxxxxxxxxxxxxxx", "app check fail", e);
        }
        return true;
    }

    private static void migratePrefsToDb() {
        try {
            String flag = "pref_migrate_to_db";
            // Copies every entry of the old preference file once and then sets the flag. If
            // copying throws, the flag stays unset and the migration runs again on the next
            // launch.
            if (!SpStore.getBoolean(flag, false)) {
                SharedPreferences pref = appContext.getSharedPreferences("ibkad_config", Context.MODE_PRIVATE);
                Map<String, ?> map = pref.getAll();
                if (null != map) {
                    SpStore.putAll(map);
                }
                SpStore.putBoolean(flag, true);
            }
        } catch (Throwable ignored) {
            // do nothing
        }
    }



}
