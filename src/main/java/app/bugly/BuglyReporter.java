/*
 * Sets up the Bugly crash-reporting SDK and enriches each crash it catches. initBugly reads the
 * app id and key from SwitchConfig and builds the SDK options, using the device id as both user id
 * and unique id. It also installs a crash listener. When a crash starts, the listener raises a
 * flag and pushes device, install, game and caller-supplied extras into Bugly user data. When the
 * crash is saved, it classifies the crash and sends an "app_exception" event with memory and
 * game-mode figures. Extras from setExceptionExtrasFromGameStatic sit in a concurrent map and
 * reach Bugly only at the next crash start.
 */
package app.bugly;

import app.helper.ActivityHolder;
import app.helper.SwitchConfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;

import crash.CrashHandleListener;
import event.ActiveEventSender;
import game.GameContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import core.ActionDispatcher;
import core.ChannelInfo;
import app.util.DisplayUtil;
import core.EventReporter;
import core.InstallInfo;
import app.util.Logger;
import utils.MemoryUtil;

/**
 * desc   : Bugly 统计 SDK
 */
public class BuglyReporter implements BuglyProvider {

    private static final String TAG = "COM-BuglyProvider";

    /**
     * Volatile because the crash callback writes it and isHappenException may read it on another
     * thread; nothing in this class resets it once it is true.
     */
    private volatile boolean exceptionHappened;
    /**
     * Set only after the id and key checks pass, so a call that fails those checks can be retried
     * later.
     */
    private       boolean                     initialized;
    /**
     * Keys are caller-chosen and each value is prefixed with a timestamp; a repeated key
     * overwrites the earlier value. The concurrent map lets putUserData iterate while other
     * threads keep adding.
     */
    private final ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    /**
     * isLoadAllInfo turns on all-thread stack capture for both ANR and crash reports.
     */
    private BuglyBuilder buildBuglyBuilder(Context context, String buglyId, String buglyKey) {
        boolean isLoadAllInfo = GameContext.getInstance().isLoadAllInfo();
        Logger.info(TAG, "buglyPro isLoadAllInfo..>" + isLoadAllInfo);
        String userId = DevicesUtils.getDeviceId();
        final BuglyBuilder buglyBuilder = new BuglyBuilder(buglyId, buglyKey);
        buglyBuilder.userId = userId;
        //渠道号
        buglyBuilder.appChannel = ChannelInfo.getInstance().getChannel();
        buglyBuilder.deviceModel = Build.MODEL;
        buglyBuilder.uniqueId = userId;
        buglyBuilder.enableAllThreadStackAnr = isLoadAllInfo; // 是否获取所有线程堆栈
        buglyBuilder.enableAllThreadStackCrash = isLoadAllInfo; //是否获取所有线程堆栈
        buglyBuilder.debugMode = ActivityHolder.isDebugMode();
        buglyBuilder.enableCrashProtect = true;
        // onCrashHandleStart refreshes user data so the report carries current values, and
        // onCrashSaving emits the stats event.
        buglyBuilder.setCrashHandleListener(new CrashHandleListener() {
            @Override
            public void onCrashHandleStart(boolean isNativeCrash) {
                Logger.info(TAG, "buglyPro handle a crash , is Native crash:" + isNativeCrash);
                //每次出现异常，信息需要更新
                exceptionHappened = true;
                putUserData(context);
            }

            @Override
            public String getCrashExtraMessage(boolean isNativeCrash, String errorType,
                                String errorMessage, String errorStack, int pid, long startTime) {
                return null;
            }

            @Override
            public boolean onCrashHandleEnd(boolean isNativeCrash) {
                return false;
            }

            @Override
            public byte[] getCrashExtraData(boolean isNativeCrash, String errorType,
                             String errorMessage, String errorStack, int pid, long happenTime) {
                return new byte[0];
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrash, String errorType,
                               String errorMessage, String errorStack,
                               String threadName, int pid, long happenTime,
                               String isExists, String isStop, String network, String callback) {
                Logger.info(TAG, "buglyPro crash saving , is Native crash:" + isNativeCrash + ", crashName:" + errorType);
                // Native is checked first, so a native crash is always 2. Otherwise an errorType
                // of "ANR_EXCEPTION" in any letter case gives 4, e.g. "anr_exception" maps to 4,
                // and every other type gives 0.
                int type;
                if (isNativeCrash) {
                    //native崩溃
                    type = 2;
                } else if ("ANR_EXCEPTION".equalsIgnoreCase(errorType)) {
                    //java anr崩溃
                    type = 4;
                } else {
                    //java崩溃
                    type = 0;
                }
                reportExceptionStats(type); //上报崩溃事件数
                return false;
            }
        });
        return buglyBuilder;
    }

    /**
     * Writes the fixed keys first and the extras after them, so an extra whose key matches a fixed
     * one, such as "country", is written last. mode_level is sent as a string here, unlike in
     * reportExceptionStats.
     */
    private void putUserData(Context context) {
        String sysLanguage = DevicesUtils.getSystemLanguage(context);
        String country = DevicesUtils.getCountry(context);
        String currentVer = InstallInfo.getInstance().getInstallVersion(context);
        String installTime = formatInstallTime(InstallInfo.getInstance().getInstallTime(context));
        String network = DevicesUtils.getNetworkType(context);
        Bugly.putUserData(context, "sys_language", sysLanguage);
        Bugly.putUserData(context, "country", country);
        Bugly.putUserData(context, "install_ver", currentVer);//安装的版本号
        Bugly.putUserData(context, "install_time", installTime);//安装时间
        Bugly.putUserData(context, "network", network);
        //放入关联的游戏名与对局模式信息
        Bugly.putUserData(context, "game_name", GameContext.getInstance().getGameName());
        Bugly.putUserData(context, "mode_name", GameContext.getInstance().getModeName());
        Bugly.putUserData(context, "mode_level", String.valueOf(GameContext.getInstance().getModeLevel()));
        //放入调用方传递的扩展属性
        if (extras != null && extras.size() > 0) {
            // ConcurrentHashMap iterators do not throw on concurrent updates, so a value put
            // during this loop may or may not be sent.
            Iterator<String> keyIterator = extras.keySet().iterator();
            String key;
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                Bugly.putUserData(context, key, extras.get(key));
            }
        }
    }

    /**
     * Always formats in the Asia/Shanghai zone, whatever the device zone. It is also used to stamp
     * extras with System.currentTimeMillis().
     */
    private String formatInstallTime(long installTime) {
        return DisplayUtil.formatTime(installTime, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    private void reportExceptionStats(int exceptionType) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("exception_type", exceptionType);
        map.put("device_low_memory", MemoryUtil.isLowMemory(ActivityHolder.getApplication()));
        long totalMemory = DevicesUtils.getTotalMemory(ActivityHolder.getApplication());
        // 1048576 is 1024×1024, and the result is truncated to an int; e.g. 3,221,225,472 becomes
        // 3072.
        map.put("device_memory_size", (int) (totalMemory / 1048576L));//总内存
        long totalAvailMemory = DevicesUtils.getAvailMemory(ActivityHolder.getApplication());
        map.put("device_avail_memory_size", (int) (totalAvailMemory / 1048576L));//可用内存
        map.put("game_name", GameContext.getInstance().getGameName());
        map.put("mode_name", GameContext.getInstance().getModeName());
        // Unlike putUserData, mode_level goes into the event map as the raw value, not a string.
        map.put("mode_level", GameContext.getInstance().getModeLevel());
        // 上传崩溃统计数据，统计当异常类型的崩溃出现时记录此事件
        EventReporter.reportEvent("app_exception", map);
    }

    @Override
    public void initBugly(Context context) {
        // Checks run in this order: a null context, then a repeat call, then a missing id or key.
        // Each one returns before Bugly.init.
        if (context == null) {
            Logger.warn(TAG, "buglyPro init error! Context is null");
            return;
        }
        if (initialized) {
            Logger.warn(TAG, "buglyPro has initialized !");
            return;
        }
        // The empty default sends a missing config entry into the isEmpty check below.
        String buglyId = SwitchConfig.getAdsString("BUGLY_ID", "");
        String buglyKey = SwitchConfig.getAdsString("BUGLY_KEY", "");
        if (TextUtils.isEmpty(buglyId) || TextUtils.isEmpty(buglyKey)) {
            ActionDispatcher.getInstance().notifyError(context, "buglyPro init error! buglyId or buglyKey is null.");
            return;
        }
        initialized = true;
        Bugly.init(context, buildBuglyBuilder(context, buglyId, buglyKey));
        Logger.info(TAG, "buglyPro init done, BuglyID：" + buglyId);
    }

    @Override
    public boolean isHappenException() {
        // Becomes true after the first crash handled in this process and stays true.
        return exceptionHappened;
    }

    @Override
    public void postCatchedException(Throwable e) {
        Logger.info(TAG, "buglyPro postCatchedException call ");
    }

    @Override
    public void reportException(int category, String name, String reason, String stackTrace, boolean quit) {
        Logger.info(TAG, "buglyPro reportException call ");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String value) {
        long updateTime = System.currentTimeMillis();
        // The value is stored as "<yyyy-MM-dd HH:mm:ss>:value" in the Shanghai zone; a null value
        // becomes the text "null", while a null key makes ConcurrentHashMap throw
        // NullPointerException.
        extras.put(key, formatInstallTime(updateTime) + ":" + value);
    }

    @Override
    public void reportActiveEvent(String eventName, Map params) {
        // Passes this reporter along so the sender can act on it.
        ActiveEventSender.reportActiveEvent(this, eventName, params);
    }

}
