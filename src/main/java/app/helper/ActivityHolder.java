/*
 * Holds process-wide app state in one lazily created singleton and a set of static flags, and
 * forwards many static calls to other helpers. initSdk stores the Application that most static
 * getters later read through getApplication, so any of them called before it runs passes null on.
 * Startup tasks are entered with registerTask and closed with markTaskDone; once every registered
 * task is true, each added TaskListener gets onTaskComplete. Tasks not run on every launch keep
 * their done state in preferences under a fixed prefix plus the task name, so a later launch
 * registers them as already done.
 */
package app.helper;

import startup.AppInitializer;

import apm.upload.UploadFieldsHelper;
import app.bugly.BuglyReporter;
import host.ApmHostEnv;

import monitor.LogSwitch;
import monitor.RequestMonitor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.AnalyticsHelper;
import com.common.common.AppType;
import com.common.common.utils.DevicesUtils;

import core.Bootstrap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import core.ActionDispatcher;
import core.ActivityTracker;
import core.AppInfoStore;
import core.ChannelInfo;
import core.ClientInfoProvider;
import app.util.DisplayUtil;
import core.EventReporter;
import core.ExecutorProvider;
import app.util.FileUriHelper;
import core.InstallInfo;
import app.util.Logger;
import core.MessageSender;
import app.util.OnlineConfigParser;
import app.util.PrefsStore;
import core.UuidProvider;

/**
 * APP层面的辅助类,管理应用的初始化及退出操作.
 */
public class ActivityHolder {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    private static volatile ActivityHolder instance;
    /**
     * Set by setCurrentActivity to the fully qualified class name; stays "" until the first
     * non-null Activity is passed.
     */
    public static String currentActivityName = "";//当前运行时Activity名称
    /**
     * Set true on the first init call; nothing in this class sets it back to false.
     */
    public static boolean appStarted = false;
    /**
     * Set by exitApp just before processes are killed and cleared by clearExiting; isExiting also
     * reports true whenever no Application is held.
     */
    public static boolean exiting = false;

    /**
     * 启动任务是否就绪
     */
    private static boolean startupReady = false;

    public static String version;
    public boolean configFlag = false;
    //APP实例
    private Application application = null;
    //app是否已经恢复了记录信息
    public boolean appInfoRestored = false;
    //app是否就绪
    private boolean ready = true;
    private boolean stored = false;
    /**
     * Replaced on every init call; getActivity returns it directly when it is an Activity.
     */
    public Context context = null;
    /**
     * 监听器列表
     */
    private List<TaskListener> listeners = new ArrayList<>();
    /**
     * 启动任务表:key(任务名称),value(任务是否完成)
     */
    private Map<String, Boolean> taskStates = new HashMap<>();

    /**
     * 华为渠道下,判断是否开启华为广告
     **/
    public static boolean isHuaweiAdsEnabled() {
        // The channel must be one of huaweiChannels. HWAds is read only when it is.
        return java.util.Arrays.asList(ChannelConfig.huaweiChannels).contains(ChannelInfo.getInstance().getChannel()) ? SwitchConfig.getAdsBoolean("HWAds", false) : false;
    }

    /**
     * APP退出时结束本应用的所有进程
     *
     * @param context 上下文
     */
    public static void killAppProcesses(Context context) {
        // A null context ends the call without killing anything.
        if (context == null) {
            return;
        }
        // Any exception from the system service lookup or the kill loop is caught and printed, so
        // exitApp still reaches System.exit.
        try {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager
                    .getRunningAppProcesses();
            Iterator iterator = null;
            // A null or empty process list leaves iterator null, and nothing is killed.
            if (runningAppProcessInfos != null && !runningAppProcessInfos.isEmpty()) {
                iterator = runningAppProcessInfos.iterator();
            }
            if (null != iterator) {
                // PIDs are collected in full first and only then killed in a second loop.
                List<Integer> pids = new ArrayList<Integer>();
                String packageName = context.getPackageName();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator
                            .next();
                    // Only a process whose name equals the package name exactly matches; a
                    // secondary process named like "<package>:remote" fails equals and is left
                    // running.
                    if (appProcessInfo.processName.equals(packageName)) {
                        pids.add(appProcessInfo.pid);
                    }
                }
                for (Integer pid : pids) {
                    // A PID of 0 is skipped.
                    if (pid != 0) {
                        Logger.debug("COM-BaseActivity", "killProcess：" + pid);
                        android.os.Process.killProcess(pid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from building two instances.
     */
    public static ActivityHolder getInstance() {
        if (instance == null) {
            synchronized (ActivityHolder.class) {
                if (instance == null) {
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }

    /**
     * One-way flag: nothing in this class sets startupReady back to false.
     */
    public static void markStartupReady() {
        startupReady = true;
    }

    public static boolean isStartupReady() {
        return startupReady;
    }

    /**
     * Returns null until initSdk has stored the Application.
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    public static boolean isExiting() {
        // Before initSdk this reports true, so saveAppInfo does nothing that early.
        return getApplication() == null ? true : exiting;
    }

    public static void setAppType(AppType type) {
        ChannelConfig.appType = type;
    }

    public static String getAppTypeName() {
        return ChannelConfig.appType.name;
    }

    public static boolean isFlagEnabled() {
        return ChannelConfig.flagEnabled;
    }

    public boolean isConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(boolean configFlag) {
        this.configFlag = configFlag;
    }

    /**
     * Null entries are skipped and listeners are kept after being called, so if a task is
     * registered later and then completed, every listener is called again.
     */
    public void notifyListeners() {
        if (listeners != null) {
            for (TaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskComplete();
                }
            }
        }
    }

    /**
     * 标记启动任务已经完成
     *
     * @param taskName      任务名称
     * @param everyLaunched 任务是否每次启动均会执行，true-每次冷启动执行相关任务，false-单次开机启动仅执行一次任务
     */
    public void markTaskDone(String taskName, boolean everyLaunched) {

        // A task already marked true returns here, so a second mark neither rewrites preferences
        // nor notifies listeners again.
        if (taskStates.containsKey(taskName)) {
            if (taskStates.get(taskName)) {
                return;
            }
        }

        // A name that was never registered is added here as already done.
        taskStates.put(taskName, true);//更新启动任务完成状态

        // Uses the same key that registerTask reads, so on the next launch a single-run task is
        // registered as done.
        if (!everyLaunched) {
            PrefsStore.getInstance().putBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);//单次开机启动任务存入sp
        }

        logWithTag("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunched + ")");

        // Example: tasks a and b registered as false; markTaskDone("a") finds b still false and
        // stops; markTaskDone("b") finds both true and notifies listeners.
        if (isAllTasksDone()) {
            notifyListeners();
        }
    }

    /**
     * 定义一个接口来回调
     **/
    public interface TaskListener {
        void onTaskComplete();
    }

    /**
     * Neither null nor duplicate listeners are rejected; a listener added twice is called twice,
     * and notifyListeners skips nulls.
     */
    public void addTaskListener(TaskListener listener) {
        listeners.add(listener);
    }

    /**
     * A null Activity leaves the previous name in place.
     */
    public void setCurrentActivity(Activity act) {
        if (act != null) {
            currentActivityName = act.getClass().getName();
        }
    }

    /**
     * 查询启动任务是否全部完成
     *
     * @return true-任务全部完成 false-启动任务未完成
     */
    public boolean isAllTasksDone() {

        // With no tasks registered, startup counts as complete.
        if (taskStates.size() == 0) {
            logWithTag("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }

        for (Map.Entry<String, Boolean> entry : taskStates.entrySet()) {
            // A null value counts as not done. The loop stops at the first open task and logs only
            // that one; HashMap order decides which one that is.
            if (entry.getValue() != null && entry.getValue()) {
                continue;
            }
            if (entry.getKey() != null) {
                logWithTag("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
            }
            return false;
        }

        return true;
    }

    @Deprecated
    public boolean hasKey(String key) {
        return DisplayUtil.hasKey(getApplication(), key);
    }

    /**
     * APP初始化时,提前调用此方法,保证获取到context.
     */
    public void init(Context context) {
        // The start message is logged once per process, but the held context is replaced on every
        // call.
        if (!appStarted) {
            logDebug("app started...");
            appStarted = true;
        }
        this.context = context;
    }

    /**
     * 清空应用退出标记
     */
    public void clearExiting() {
        // Only clears the flag; isExiting still reports true while no Application is held.
        exiting = false;
    }

    public void clearCache() {
        AppInfoStore.getInstance().clearCache(getApplication());
    }

    /**
     * 获取ActivityHolder当中的context.
     *
     * @return Context
     */
    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * 当前 Activity: 持有的 context 是 Activity 时取它, 否则取栈顶 Activity.
     */
    public static Activity getActivity() {
        Context held = getInstance().context;
        // Falls back to the tracker's top Activity, which is looked up through getApplication.
        return held instanceof Activity ? (Activity) held : getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static AppType getAppType() {
        return ChannelConfig.appType;
    }

    public static boolean isDebugMode() {
        // True only when the stored debug value is exactly 1; a stored 2 gives false.
        return getDebugLevel(1) == 1;
    }

    public static String getDbtId() {
        return getUuid();
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getChannel() {
        return getAppChannel();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceId(boolean refresh) {
        return DevicesUtils.getDeviceId();
    }

    public void restoreAppInfo() {
        // The flag makes the restore run at most once per instance; saveAppInfo is the writing
        // side.
        if (!appInfoRestored) {
            AppInfoStore.getInstance().restoreAppInfo(getApplication());
            appInfoRestored = true;
            logDebug("还原应用信息了");
        }
    }

    public boolean isAppInfoRestored() {
        return appInfoRestored;
    }

    /**
     * 检测应用是否准备完毕
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 注册启动任务 - 在执行启动任务时，请在任务完成后手动调用 markTaskDone()，以便接口通知
     *
     * @param taskName      任务名称
     * @param everyLaunched 任务是否每次启动均会执行，true-每次冷启动执行相关任务，false-单次开机启动仅执行一次任务
     */
    public void registerTask(String taskName, boolean everyLaunched) {
        // Tasks run on every launch always start as not done; single-run tasks read the persisted
        // flag, defaulting to false.
        boolean isTaskDones = false;
        if (!everyLaunched) {
            isTaskDones = PrefsStore.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
        }
        // Registering an existing name overwrites its state, so re-registering a completed
        // every-launch task resets it to false.
        taskStates.put(taskName, isTaskDones);
        logWithTag("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunched + ",是否完成:" + isTaskDones + ")");
    }

    /**
     * 初始化sdk
     *
     * @param application app
     */
    public void initSdk(Application application) {
        // The Application is stored first because the later steps and every getApplication caller
        // read it.
        this.application = application;
        Logger.init(application);
        ChannelInfo.getInstance().init(this.application);
        // 崩溃统计(Bugly)与 APM 事件上报
        new BuglyReporter().initBugly(this.application);
        UploadFieldsHelper.getInstance(new ApmHostEnv(this.application));

        Bootstrap.init();

        AppInitializer.init(this.application);

        // Encryption setup happens before the interceptor is registered with Volley.
        initApisixEncryption();

        // Hands the interceptor below to Volley so request start, success and failure events are
        // forwarded to RequestMonitor.
        VolleySingleton.registerIntercepter(mHttpListener);

    }

    /**
     * 网络参数拦截器
     */
    private RequestIntercepter mHttpListener = new RequestIntercepter() {
        @Override
        public boolean isRequestOnIntercept(String url, String action) {
            // A request is intercepted only when the monitor is switched on and the action is in
            // its filter list.
            boolean mIsOnIntercept = false;
            if (RequestMonitor.getInstance().isOnIntercept()) {
                List<String> filters = RequestMonitor.getInstance().getFilters();
                // For the remotecfg action, a URL containing appUpgrade is never intercepted, even
                // when remotecfg is in the filter list; other remotecfg URLs follow the filter
                // check.
                if (action != null && action.equals("remotecfg")) {
                    Logger.debug("COM-UserAppHelper", "CONFIG URL = " + url);
                    if (url.contains("appUpgrade")) {
                        return false;//强制不进行拦截
                    }
                }
                if (action != null && filters.contains(action)) {
                    mIsOnIntercept = true;
                }
            }
            return mIsOnIntercept;
        }

        @Override
        public void networkOnStart(String url, String action, String requestParams) {
            // A null or empty parameter string is passed on as "".
            String requestParamsNew = (TextUtils.isEmpty(requestParams) ? "" : requestParams);
            RequestMonitor.getInstance().onStart(url, requestParamsNew, action);
        }

        @Override
        public void networkOnSuccess(String url, String action, int httpState, String httpParam) {
            // The response body is normalised to "" before being recorded as a success.
            String httpParamNew = (TextUtils.isEmpty(httpParam) ? "" : httpParam);
            RequestMonitor.getInstance().onSuccess(url, httpParamNew, action, httpState);
        }

        @Override
        public void networkOnFail(String url, String action, String requestParams, int httpState, String httpParam) {
            String httpParamNew = (TextUtils.isEmpty(httpParam) ? "" : httpParam);
            RequestMonitor.getInstance().onFail(url, httpParamNew, action, requestParams, httpState);
        }

        @Override
        public void networkOnTimeoutFail(String url, String action, String requestParams, int httpState, String httpParam) {
            String httpParamNew = (TextUtils.isEmpty(httpParam) ? "" : httpParam);
            RequestMonitor.getInstance().onTimeoutFail(url, httpParamNew, requestParams, httpState);
        }

        @Override
        public void networkOnCodeFail(String url, String action, String requestParams, String httpParam, int httpState, String httpCode) {
            // Here the response code string is the value normalised to "", while httpParam is
            // passed on unchanged.
            String httpCodeNew = (TextUtils.isEmpty(httpCode) ? "" : httpCode);
            RequestMonitor.getInstance().onCodeFail(url, httpCodeNew, action, requestParams, httpParam, httpState);
        }

        @Override
        public boolean isNetworkReachable() {
            // Reports the network as reachable without checking it.
            return true;
        }
    };

    /**
     * 初始化 APISIX 加密参数
     */
    private void initApisixEncryption() {
        String configValue = AnalyticsHelper.getOnlineConfigParams("enable_apisix_encrypt");
        // parseInt gets 1 as its default, and encryption is turned on only when the result equals
        // 1; a config value of "0" leaves it off.
        boolean isEnable = 1 == OnlineConfigParser.parseInt(configValue, 1);
        if (isEnable) {
            // All three values are read from the ad constants class by reflection; each one that
            // is missing becomes "".
            VolleySingleton.initEncryptionData(SwitchConfig.getAdsString("APISIX_APPID", ""), SwitchConfig.getAdsString("APISIX_KEY", ""), SwitchConfig.getAdsString("APISIX_PUBLIC_KEY", ""));
        }
    }

    /**
     * 退出APP,清除运行时数据
     */
    public void exitApp() {
        // Order matters: cache cleared, close events sent, exit reported, then exiting set before
        // processes are killed so that saveAppInfo skips saving during shutdown; System.exit(0)
        // does not return.
        logDebug("app exit..");
        getInstance().clearCache();
        AnalyticsHelper.onEvent("app", "app_close");
        AnalyticsHelper.onNewEvent("app_close");
        EventReporter.reportExit(getApplication());
        exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);

    }

    /**
     * 保存运行时数据
     */
    public void saveAppInfo() {
        // Saving is skipped while exiting and before initSdk, since isExiting is true in both
        // cases.
        if (!isExiting()) {
            AppInfoStore.getInstance().saveAppInfo(getApplication());
            logDebug("保存应用信息了");
        }
    }
    /******************************以下为调用其他共通类Function*******************************/

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    @Deprecated
    public static String getDeviceSerial() {
        return DevicesUtils.getDeviceSerial();
    }

    @Deprecated
    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    @Deprecated
    public static boolean isRooted() {
        return DevicesUtils.isRooted();
    }

    @Deprecated
    public static String getNetworkType(Context context) {
        return DevicesUtils.getNetworkType(context);
    }

    public static String getIpAddress(Context context) {
        return DevicesUtils.getIpAddress(context);
    }

    @Deprecated
    public static String getMemoryInfo(boolean accurate) {
        return DevicesUtils.getMemoryInfo(accurate);
    }

    @Deprecated
    public static String getDisplayInfo(Context context) {
        return DevicesUtils.getDisplayInfo(context);
    }

    @Deprecated
    public static String getClientInfo(Context context) {
        return ClientInfoProvider.getInstance().getClientInfo(context);
    }

    @Deprecated
    public static boolean checkPermission(Context context, String permission) {
        return InstallInfo.getInstance().checkPermission(context, permission);
    }

    @Deprecated
    public static int getFileStatus(Context context, File file) {
        return InstallInfo.getInstance().getFileStatus(context, file);
    }

    @Deprecated
    public static long getFreeStorage() {
        return InstallInfo.getInstance().getFreeStorage(getApplication());
    }

    @Deprecated
    public static void logInfo(String appInfo) {
        Logger.info("COM-UserAppHelper", appInfo);
    }

    @Deprecated
    public static void logDebug(String appInfo) {
        Logger.debug("COM-UserAppHelper", appInfo);
    }

    @Deprecated
    public static void setLogEnabled(boolean isEnable) {
        LogSwitch.setEnabled(isEnable);
    }

    @Deprecated
    public static boolean isDebugLogEnabled() {
        return Logger.isDebugEnabled();
    }

    @Deprecated
    public static void logWithTag(String tag, String logMsg) {
        Logger.debug(tag, logMsg);
    }

    @Deprecated
    public static String getAppChannel() {
        return ChannelInfo.getInstance().getChannel();
    }

    /**
     * 获取应用运行的平台
     */
    @Deprecated
    public static String getAppPlatform() {
        return ChannelInfo.getInstance().getChannel();
    }


    @Deprecated
    public static String getChannelCode() {
        return ChannelInfo.getInstance().getChannelCode();
    }

    @Deprecated
    public static void reportError(String info) {
        AnalyticsHelper.reportError(getApplication(), info);

    }

    @Deprecated
    public static String getAppName(Context context) {
        return FileUriHelper.getAppName(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        return DisplayUtil.getVersionName(context);
    }


    @Deprecated
    public static ExecutorService getExecutor() {
        // The executor is looked up by the current app type name, so it depends on
        // ChannelConfig.appType.
        return ExecutorProvider.getInstance(getAppTypeName()).getExecutor();
    }

    @Deprecated
    public static String getSystemInfo() {
        return DisplayUtil.getSystemInfo();
    }

    @Deprecated
    public static String getPackageInfo() {
        return DisplayUtil.getPackageInfo(getApplication());
    }

    /**
     * 判断APP是否在前台运行
     */
    @Deprecated
    public static boolean isAppInForeground() {
        // The tracker is obtained with getApplication, which is null before initSdk.
        ActivityTracker tracker = ActivityTracker.getInstance(getApplication());
        return tracker.isAppInForeground();
    }

    @Deprecated
    public static Activity getTopActivity() {
        ActivityTracker tracker = ActivityTracker.getInstance(getApplication());
        return tracker.getTopActivity();
    }

    @Deprecated
    public static List<Activity> getActivityStack() {
        ActivityTracker tracker = ActivityTracker.getInstance(getApplication());
        return tracker.getActivityStack();
    }

    @Deprecated
    public static void openPage(Context context, String url) {
        ActionDispatcher.getInstance().openPage(context, url);
    }

    @Deprecated
    public static void openLink(Context context, String url) {
        ActionDispatcher.getInstance().openLink(context, url);
    }

    @Deprecated
    public static void trackEvent(String info) {
        ActionDispatcher.getInstance().trackEvent(info);
    }


    @Deprecated
    public static void handleIntent(Intent data) {
        AppInfoStore.getInstance().handleIntent(data);
    }

    @Deprecated
    public static void saveUserInfo(String info) {
        AppInfoStore.getInstance().saveUserInfo(info);
    }

    @Deprecated
    public static Map<String, Object> getExtraInfo(String param) {
        return AppInfoStore.getInstance().getExtraInfo(param);
    }

    @Deprecated
    public static String getUserToken() {
        return AppInfoStore.getInstance().getUserToken();
    }

    @Deprecated
    public static void saveBoolean(Context context, String key, boolean data) {
        ActionDispatcher.getInstance().saveBoolean(context, key, data);
    }

    @Deprecated
    public static void sendMessage(Context context, String info, String packageN) {
        MessageSender.getInstance().send(context, info, packageN);
    }

    @Deprecated
    public static void setPrefString(String key, String value) {
        PrefsStore.getInstance().putString(getApplication(), key, value);
    }

    @Deprecated
    public static String getPrefString(String key, String def) {
        return PrefsStore.getInstance().getString(getApplication(), key, def);
    }

    @Deprecated
    public static void setPrefBoolean(String key, boolean data) {
        PrefsStore.getInstance().putBoolean(getApplication(), key, data);
    }

    @Deprecated
    public static boolean getPrefBoolean(String key, boolean def) {
        return PrefsStore.getInstance().getBoolean(getApplication(), key, def);
    }

    @Deprecated
    public static void setPrefInt(String key, int data) {
        PrefsStore.getInstance().putInt(getApplication(), key, data);
    }

    @Deprecated
    public static int getPrefInt(String key, int def) {
        return PrefsStore.getInstance().getInt(getApplication(), key, def);
    }

    @Deprecated
    public static void setPrivacyAgreed(boolean agreed) {
        DisplayUtil.setPrivacyAgreed(agreed);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileUriHelper.getFileUri(context, file);
    }

    public static String getUuid() {
        return UuidProvider.getInstance().getUuid();
    }


    public static void setCertificationInfo(int agreeType) {
        // Stored under a fixed preference key that getCertificationInfo reads back.
        setPrefInt("DBTCertificationInfo", agreeType);
    }

    public static int getCertificationInfo() {
        // Returns -2 when no value has been stored.
        return getPrefInt("DBTCertificationInfo",-2);
    }

    /**
     * The one preference key shared by setDebugLevel and getDebugLevel.
     */
    public static final String DEBUG_KEY = "COM-game-debug";
    public static void setDebugLevel(int level){
        Logger.debug("COM-UserAppHelper", "setAppDebugStatic---debug:"+level);
        setPrefInt(DEBUG_KEY, level);
    }

    /**
     * The argument picks a query mode, not a level: 1 returns the stored value as is (stored 2
     * gives 2), 3 returns 1 only when the stored value is 1 and debug logging is on, and any other
     * argument returns 0.
     */
    public static int getDebugLevel(int level) {
        int debugLevel = 0;
        switch (level) {
            case 1:
                debugLevel = getPrefInt(DEBUG_KEY, 0);
                break;
            case 3:
                // 仅当调试标记为1且调试日志开启时返回1
                if (getPrefInt(DEBUG_KEY, 0) == 1 && isDebugLogEnabled()) {
                    debugLevel = 1;
                }
                break;
            default:
        }
        Logger.debug("COM-UserAppHelper", "getAppDebugStatic---debugLevel:"+level+",result:"+debugLevel);
        return debugLevel;
    }
}
