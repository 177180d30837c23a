/*
 * A lazily created singleton gathers login types from the AccountLoginAdapter services that
 * Bootstrap loads. It adds the tourist type from the login filter config, drops it when the
 * REMOVE_TOURIST_LOGIN switch is on, and turns the adapters into LoginSupportItemInfo entries. It
 * also reads resources through the context held by ActivityHolder, shows toasts, converts Chinese
 * to pinyin with pinyin4j, masks accounts, caches the area phone code asset and AES-decrypts text.
 * Call init before getLoginTypes so adapters receive the Application. getLoginSupportItems reads
 * loginTypes directly, so the types must already be loaded.
 */
package login;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.LoginFormat;
import com.common.common.UserApp;
import com.common.common.login.LoginConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;

import app.helper.ActivityHolder;
import app.helper.SwitchConfig;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import core.Bootstrap;
import adapter.AccountLoginAdapter;
import resource.ResourceUtil;
import tools.AesUtil;
import util.LogEncoder;
import app.util.Logger;
import app.util.OnlineConfigParser;

/**
 * 登陆SDK，对外暴露的工具类
 */
public class AppSdk {


    /**
     * In a release build with log display off, the message passes through LogEncoder and is
     * wrapped in "#$#" markers; otherwise it is logged as is, under the same tag.
     */
    public static void log(String msg) {
        if (!UserApp.isDebugVersion() && !UserApp.isShowLog()) {
            Logger.log("Account-LOGIN3.0", "#$#" + LogEncoder.encode(msg) + "#$#");
        } else {
            Logger.log("Account-LOGIN3.0", msg);
        }
    }

    /** Singleton instance */
    private static volatile AppSdk instance;

    /**
     * Set only by init; it stays null until then, and that null is what adapters receive if
     * loading runs first.
     */
    private Application application;
    /**
     * Callers of getLoginTypes get this live list, so changes they make alter the cache.
     */
    private List<String> loginTypes = new ArrayList<>();
    /**
     * Filled once on the first call that yields items and never cleared, so adapter changes after
     * that are not reflected.
     */
    private List<LoginSupportItemInfo> loginSupportItems = new ArrayList<>();

    /**
     * An empty value means not yet loaded, so an asset that reads as empty is read again on every
     * call.
     */
    private String areaCodeCache = "";
    private final String aesKey = "KEY_PLACEHOLDER1";

    /**
     * Read once in the constructor, so the switch value at the first getInstance call holds for
     * the life of the process.
     */
    private boolean touristLoginRemoved;
    private View view = null;

    private AppSdk() {
        touristLoginRemoved = SwitchConfig.getAdsBoolean("REMOVE_TOURIST_LOGIN", false);
    }

    private void logInfo(String message) {
        log("LoginUtils ---" + message);
    }

    /** Get singleton instance (thread-safe) */
    public static AppSdk getInstance() {
        // Double-checked locking: the volatile field lets a thread that skips the lock still see a
        // fully built instance.
        if (instance == null) {
            synchronized (AppSdk.class) {
                if (instance == null) {
                    instance = new AppSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Alias of getInstance; getStrings below returns the same object.
     */
    public static AppSdk getConfig() {
        return getInstance();
    }

    public static AppSdk getStrings() {
        return getInstance();
    }

    /**
     * Rebuilds loginTypes from the adapters. Adapters receive whatever application init stored,
     * which is null if getLoginTypes triggers this first.
     */
    private void loadLoginTypes() {
        // Clearing first keeps a second init or reload from duplicating entries.
        loginTypes.clear();
        // Adapters are loaded again on every reload, and their order sets the order of loginTypes.
        for (AccountLoginAdapter adapter : Bootstrap.getInstance().loadServices(AccountLoginAdapter.class)) {
            logInfo("AccountLoginAdapterProvider: " + adapter.getClass().getSimpleName());
            adapter.init(application);
            loginTypes.add(adapter.loginType());
        }
        // Add tourist login when no adapter provides it and the login config contains "0"
        if(!loginTypes.contains(LoginFormat.TU.getLoginType())) {
            // The filter is tested as a string for the character 0, so "1,0" and "10" both add the
            // tourist type.
            String filterValue = String.valueOf(LoginConfig.getLoginFilter(
                    ActivityHolder.getInstance().getContext()));
            if (!TextUtils.isEmpty(filterValue) && filterValue.contains("0")) {
                loginTypes.add(LoginFormat.TU.getLoginType());
            }
        }
        // Remove tourist login if switch is enabled
        if (touristLoginRemoved) {
            // This runs after the addition, so the switch wins even when an adapter supplies the
            // tourist type; remove drops only the first match.
            loginTypes.remove(LoginFormat.TU.getLoginType());
        }
    }

    /** Toast on UI thread */
    public void reportError(final String message) {
        // The held context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) ActivityHolder.getInstance().getContext();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is fetched again when the Runnable runs, not when it was posted.
                Toast toast = Toast.makeText(ActivityHolder.getInstance().getContext(), "", Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        });
    }

    /** Get dimension by resource name */
    public int getTextSize(String name) {
        Activity activity = (Activity) ActivityHolder.getInstance().getContext();
        // 14 is returned when there is no Activity or the resource name is not found.
        int defaultSize = 14;
        if (activity == null) {
            return defaultSize;
        }
        // -1 is treated as "not found".
        int resId = ResourceUtil.getIdentifier("dimen", name);
        if (resId == -1) {
            return defaultSize;
        }
        // The dimension is read as a string, parsed, and cut to int, so a parsed 16.7 becomes 16.
        return (int) OnlineConfigParser.parseNumber(activity.getString(resId));
    }

    /** Get string by resource name */
    public String getString(String name) {
        Activity activity = (Activity) ActivityHolder.getInstance().getContext();
        if (activity == null) {
            return "";
        }
        int resId = ResourceUtil.getIdentifier("string", name);
        if (resId == -1) {
            return "";
        }
        return activity.getString(resId);
    }

    /**
     * Delegates to getString, so an unknown name yields "".
     */
    public String getErrorCode(String name) {
        return getString(name);
    }

    public int getDimen(String name) {
        return getTextSize(name);
    }

    /**
     * Delegates to getTextSize, so it yields the same truncated int with a default of 14.
     */
    public int getFloat(String name) {
        return getTextSize(name);
    }

    /** Build login support items list */
    public List<LoginSupportItemInfo> getLoginSupportItems() {
        // The list is built only while empty; if nothing gets added, the next call builds it
        // again.
        if (this.loginSupportItems.isEmpty()) {
            boolean entranceFlag = false;
            for (AccountLoginAdapter adapter : Bootstrap.getInstance().loadServices(AccountLoginAdapter.class)) {
                if (adapter == null) {
                    continue;
                }
                LoginSupportItemInfo item = new LoginSupportItemInfo();
                int type = adapter.getType();
                // entranceFlag stays true once any adapter reports the tourist type.
                if (!entranceFlag) {
                    entranceFlag = (type == LoginFormat.TU.getType());
                }
                item.setType(type);
                item.setSubType(adapter.getSubType());
                this.loginSupportItems.add(item);
            }
            // If no adapter provides tourist login but it is a supported type, add the tourist entrance
            if (!touristLoginRemoved && !entranceFlag && loginTypes.contains(LoginFormat.TU.getLoginType())) {
                LoginSupportItemInfo item = new LoginSupportItemInfo();
                item.setType(LoginFormat.TU.getType());
                item.setSubType(LoginFormat.TU.getSubType());
                this.loginSupportItems.add(item);
            }
        }
        return this.loginSupportItems;
    }

    /** Get supported login types */
    public List<String> getLoginTypes() {
        // Loads lazily; if loading yields no types, every call loads again.
        if (loginTypes.isEmpty()) {
            loadLoginTypes();
        }
        return loginTypes;
    }

    /** Init SDK with Application context */
    public void init(Application application) {
        // Stored before loadLoginTypes so each adapter's init receives a non-null Application.
        this.application = application;
        logInfo("login init...");
        loadLoginTypes();
    }

    /** Decrypt AES string */
    public String decode(String text) {
        String decryptKey = "KEY_PLACEHOLDER2";
        // Null or empty text is returned as given; a null result or an exception from decryption
        // also returns the input unchanged.
        if (!TextUtils.isEmpty(text)) {
            try {
                String plain = AesUtil.decrypt(text, decryptKey, "0000000000000000");
                text = plain == null ? text : plain;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /** Convert Chinese characters to pinyin */
    public String toPinyin(String src) {
        String dst = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // A null src throws NullPointerException. The string is trimmed, so outer spaces are
        // dropped; inner spaces and non-Chinese characters are copied as they are.
        char[] charArray = src.trim().toCharArray();
        try {
            for (char c : charArray) {
                // Each character in U+4E00–U+9FA5 takes its first reading, lowercase, toneless,
                // with ü written as v; for example "中a" becomes "zhonga".
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    dst += PinyinHelper.toHanyuPinyinStringArray(c, format)[0];
                } else {
                    dst += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return dst;
    }

    /** Load area phone code from assets (with cache) */
    public String loadAreaPhoneCodes() {
        // The cached text is returned if present.
        if (!TextUtils.isEmpty(areaCodeCache)) {
            return areaCodeCache;
        }
        StringBuilder builder = new StringBuilder();
        // The application context is used, so this works without a current Activity.
        AssetManager am = ActivityHolder.getAppContext().getAssets();
        // Lines are joined with no separators, and try-with-resources closes the reader. On an
        // IOException the part read so far is cached.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                am.open("area_phone_code.json")))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        areaCodeCache = builder.toString();
        return areaCodeCache;
    }

    /** Mask sensitive account */
    public String maskAccount(String number) {
        try {
            if (number.contains("@")) {
                String[] spltAry = number.split("@");
                String chars = spltAry[0];
                int len = chars.length();
                // A local part of two characters or fewer makes start exceed end, so replace
                // throws; the catch then logs the input and returns it unmasked.
                number = new StringBuffer(chars).replace(len/2 + 1, len - 1, "***").toString() + "@" + spltAry[1];
            } else {
                // Only the text after the first underscore is kept: "86_13812345678" becomes
                // "13812345678", then "138***5678".
                if (number.contains("_")) {
                    number = number.split("_")[1];
                }
                number = new StringBuffer(number).replace(3, number.length() - 4, "***").toString();
            }
        } catch (Exception e) {
            Logger.log("Account-LOGIN3.0", "mkNumber: " + number);
        }
        return number;
    }

    /** Convert Chinese string to pinyin initials */
    public String toPinyinInitials(String str) {
        String spellName = "";
        StringBuffer spellBuffer = new StringBuffer();
        char[] chars = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        for (char c : chars) {
            // Characters above 128 are replaced by the first letter of their first pinyin reading.
            // If no reading is found, the character is dropped.
            if (c > 128) {
                try {
                    String[] spellArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (spellArray != null) {
                        spellBuffer.append(spellArray[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            } else {
                spellBuffer.append(c);
            }
        }
        spellName = spellBuffer.toString();
        // Non-word characters are stripped after conversion, so "张三 A-1" becomes "zsA1".
        spellName = spellName.replaceAll("\\W", "").trim();
        return spellName;
    }

    /** Show toast */
    public void showToast(String message) {
        // Unlike reportError, this must run on a thread with a Looper. The context is not
        // cast, so any held context works.
        Toast toast = Toast.makeText(ActivityHolder.getInstance().getContext(), "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }

    /** Get area phone code JSON array, or null if it cannot be parsed */
    public JSONArray getAreaPhoneCodeArray() {
        // An empty or malformed asset makes JSONArray throw, and null is returned.
        try {
            return new JSONArray(loadAreaPhoneCodes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
