/*
 * Holds static lookup tables and two mutable settings shared by the helper package. The arrays are
 * final references, but their elements can still be changed by any caller. ActivityHolder checks
 * huaweiChannels against the current channel before it reads one ad switch, and reads appType and
 * flagEnabled through its own getters.
 */
package app.helper;

import com.common.common.AppType;

public class ChannelConfig {

    /**
     * Has 32 entries, the same count as channelKeywords, and entries at equal positions share a
     * name fragment, so edit both arrays together to keep that order.
     */
    public static final String[] marketPackages = new String[]{
            "app.aligame.cn",
            "cn.goapk.market",
            "com.baidu.appsearch",
            "com.aspire.mm",
            "com.egame",
            "com.infinit.wostore.ui",
            "com.gionee.aora.market",
            "com.android.vending",
            "com.hiapk.marketpho",
            "com.huawei.appmarket",
            "com.qiyi.video",
            "com.lenovo.leos.appstore",
            "com.letv.app.appstore",
            "com.market2345",
            "com.qihoo.appstore",
            "com.m4399.gamecenter",
            "com.meizu.store",
            "com.mumayi.market.ui",
            "cn.ninegame.gamemanager.yz",
            "com.oppo.market",
            "com.sec.android.app.samsungapps",
            "com.sogou.androidtool",
            "com.tencent.android.qqdownloader",
            "com.bbk.appstore",
            "com.wandoujia.phoenix2",
            "com.xiaomi.market",
            "com.yingyonghui.market",
            "com.joinme.maindaemon",
            "com.amazon.venezia",
            "com.xmcy.hykb",
            "com.taptap",
            "com.hihonor.appmarket"
    };
    /**
     * Short lowercase name fragments, one for each entry of marketPackages at the same position.
     */
    public static final String[] channelKeywords = new String[]{
            "ali",
            "anzhi",
            "baidu",
            "yidong",
            "tianyi",
            "liantong",
            "jinli",
            "google",
            "anzhuo",
            "huawei",
            "iqiyi",
            "lianxiang",
            "letv",
            "2345",
            "360",
            "4399",
            "meizu",
            "mumayi",
            "jiuyou",
            "oppo",
            "samsung",
            "sougou",
            "tencent",
            "vivo",
            "wandoujia",
            "xiaomi",
            "yingyonghui",
            "zte",
            "amazon",
            "hykb",
            "tap",
            "honor"
    };
    /**
     * A separate list of 17 channel names; some names also appear in channelKeywords, and others,
     * such as gdt, do not.
     */
    public static final String[] adChannelNames = new String[]{
            "oppo",
            "vivo",
            "xiaomi",
            "360",
            "ali",
            "9you",
            "uc",
            "wandoujia",
            "youku",
            "meizu",
            "4399",
            "amazon",
            "bilibili",
            "honor",
            "tencent",
            "gdt",
            "tencent_pay"
    };
    /**
     * 包含huawei的渠道名
     **/
    public static final String[] huaweiChannels = new String[]{
            "huawei",
            "huaweicar",
            "huaweicarbm",
            "huaweicy",
            "hwt",
            "hwdt",
            "hwpps",
            "huawei_foreign"
    };
    /**
     * Mutable static with default false; ActivityHolder.isFlagEnabled returns it as is.
     */
    public static boolean flagEnabled = false;
    /**
     * 默认游戏应用.
     */
    public static AppType appType = AppType.C_GAME_APP;
}
