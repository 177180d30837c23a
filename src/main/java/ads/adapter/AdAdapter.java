/*
 * Defines the base class that each ad network integration extends, so callers can drive every
 * network through one API. A small core is abstract and must be implemented: interstitial,
 * rewarded video, banner init and hide, lifecycle, back press and configuration changes. Every
 * other ad format is optional. Its readiness check returns false and its other methods do nothing,
 * so a subclass that skips a format simply reports it as never ready. For each format, the config
 * and listener are passed to an init method, then load, the readiness check and show follow.
 * Outcomes go back through that listener.
 */
package ads.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.IconConfig;
import config.InterstitialConfig;
import config.SplashConfig;

import listener.BannerListener;
import listener.CollapseBannerShowListener;
import listener.IconListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;

import app.helper.ActivityHolder;
import app.util.DisplayUtil;

public abstract class AdAdapter {

    /**
     * Every adapter must answer readiness per ad id, so callers can check before calling
     * showInterstitial.
     */
    public abstract boolean isInterstitialReady(String adId);

    public abstract void showInterstitial(String adId);

    public abstract void loadInterstitial();

    public abstract boolean isVideoReady();

    public abstract void showVideo(String adId);

    //退出推荐
    public boolean isExploratoryInterstitialReady(String adId){return false;};

    /**
     * The exploratory interstitial takes a list of configs rather than one, unlike the game-play
     * interstitial below.
     */
    public void initExploratoryInterstitial(final List<InterstitialConfig> list, Context context, InterstitialListener listener){};


    public  void  showExploratoryInterstitial(String adId){};
    //游戏内插屏
    public boolean isGamePlayInterstitialReady(String adId){return false;};
    /**
     * Game-play interstitial hooks. They stay inert unless a subclass overrides all three
     * together.
     */
    public void initGamePlayInterstitial(final InterstitialConfig adSlotBean, Context context, InterstitialListener listener){};
    public  void  showGamePlayInterstitial(String adId){};
    //激励式插图
    public boolean  isExploratoryVideoReady(){ return  false;};
    /**
     * The exploratory video also accepts a list of platform configs, and its readiness check takes
     * no ad id.
     */
    public void initExploratoryVideo(final List<AdPlatConfig> list, Context context, VideoListener videoListener){};
    public  void  loadExploratoryVideo(){};
    public  void  showExploratoryVideo(String adId){};

    //初始化banner
    public boolean isCollaspBannerReady(){ return false;};
    /**
     * The collapsible banner is attached to the given ViewGroup. showCollaspBanner takes the same
     * three position arguments as showBanner and showBanner3.
     */
    public void initCollaspBanner(final config.AdSlotConfig adSlotBean, Context context, BannerListener bannerListener, ViewGroup viewGroup){};
    public void  loadCollaspBanner(){};
    public void  showCollaspBanner(int imgWidth, boolean isBottomShow, int dstY){};
    public void  hiddenCollaspBanner(){};
    /**
     * Lets callers observe collapsible banner display separately from the BannerListener given at
     * init.
     */
    public void  setCollaspBannerShowListener(CollapseBannerShowListener showListener){};
    public void   postCollapseInterClose(){}


    /**
     * Banner3 repeats the collapsible banner's init, load, show and hide set, but without a show
     * listener.
     */
    public boolean isBanner3Ready(){ return false;};
    public void initBanner3(final config.AdSlotConfig adSlotBean, Context context, BannerListener bannerListener, ViewGroup v){};
    public void  loadBanner3(){};
    public void  showBanner3(int imgWidth, boolean isBottomShow, int dstY){};
    public void  hiddenBanner3(){};


    /**
     * The cold-start splash is rendered into the given container. showSplash and removeSplash
     * default to no-ops.
     */
    public void  initSplash(final ViewGroup mViewGroup, final SplashConfig splashConfig, Context context,  SplashListener splashListener){};

    /**
     * The hot splash is loaded at init. showHotSplash returns false by default, signalling that
     * nothing was shown.
     */
    public void initAndLoadHotSplash(final ViewGroup adContainer, final SplashConfig splashConfig, Context context, final SplashListener splashListener){};

    public boolean showHotSplash(){ return false;};

    /**
     * 启动页删除
     * @param context
     */
    public void removeSplash(final Context context){};

    public void showSplash(){};

    public void initInGameFirstSceneLoadEnd(Context context){};

    /**
     * Abstract, so every adapter must handle configuration changes such as rotation.
     */
    public abstract  void onConfigurationChanged(Context context,Configuration newConfig);

    /**
     * 获取banner高度
     * @return
     */
    public int getBannerHeight(){
        // The context comes from the ActivityHolder singleton, not from a parameter. A fixed 50 dp
        // is converted to pixels unless a subclass overrides this with the network's real size.
        Context context = ActivityHolder.getInstance().getContext();
        return DisplayUtil.dpToPx(context,50.0F);
    }

    /**
     * Abstract, so every adapter decides how a back press is handled while its ads are active.
     */
    public abstract boolean onBackPressed();

    /**
     * pause, resume and stop are abstract and receive a Context, unlike StarActPause and
     * StarActResume, which are optional no-ops.
     */
    public abstract void pause(Context context);

    public abstract void resume(Context context);

    public abstract void stop(Context context);

    public void  StarActPause(){};

    public void  StarActResume(){};

    public void  openTestMode(){};


    /**
     * The SDK init hooks take the Application and are empty by default, so they are safe to call
     * on adapters that need no early setup.
     */
    public void initAdsSdk(Application application) {
    }

    public void initSplashSdk(Application application) {
    }

    /**
     * Replaces zone configs keyed by string. The base version ignores the map.
     */
    public void reSetConfig(Map<String, config.AdZoneConfig> configMap){};
    public void onDestroy() {};
    /**
     * showBanner is an optional no-op, while hiddenBanner and initBanner are abstract, so an
     * adapter may inherit an empty show but must supply init and hide.
     */
    public void    showBanner( int imgWidth, boolean isBottomShow,int dstY){};
    public abstract void  hiddenBanner();
    public abstract void  initBanner(final config.AdSlotConfig adSlotBean, Context context, BannerListener bannerListener, ViewGroup viewGroup);
    public void loadBanner(){};
    public void  setBannerDstY(int dstY){};
    public void loadAdsFirstinit(){};
    public void startRquestAds(Context context){};

    /**
     * Interstitial and video init are abstract and take a single config, unlike the exploratory
     * variants.
     */
    public abstract void initInterstitial(InterstitialConfig adSlotBean, Context context, InterstitialListener listener);
    public abstract void initVideo(AdPlatConfig adSlotBean, Context context, VideoListener videoListener);



    //自定义视频
    public boolean isCustomVideoReady(){ return false;};
    /**
     * Custom video hooks pair init, load and show with request, click and back reports. All of
     * them are no-ops by default.
     */
    public void initCustomVideo(final AdPlatConfig adSlotBean, Context context, VideoListener videoListener){};
    public  void  loadCustomVideo(){};
    public  void  showCustomVideo(){};
    public  void  reportCustomVideoRequest(){};
    public  void  reportCustomVideoClick(){};
    public  void  reportCustomVideoBack(){};

    //插屏视频

    public boolean isInsertVideoReady(){ return false;};

    /**
     * Insert video reports come both with and without an ad slot id. A subclass overriding only
     * one overload leaves the other silent.
     */
    public void initInsertVideo(final AdPlatConfig adSlotBean, Context context, VideoListener videoListener){};

    /**
     * Abstract, so every adapter must be able to load rewarded video after initVideo.
     */
    public abstract void loadVideo();
    public  void  loadInsertVideo(){};
    public  void  showInsertVideo(){};
    public  void  showInsertVideo(String adSlotId){};
    public  void  reportInsertVideoRequest(){};
    public  void  reportInsertVideoRequest(String adSlotId){};
    public  void  reportInsertVideoClick(){};
    public  void  reportInsertVideoClick(String adSlotId){};
    public  void  reportInsertVideoBack(){};
    public  void  reportInsertVideoBack(String adSlotId){};
    /**
     * Rewarded video reports follow the same pattern of overloads with and without a slot id, and
     * default to empty bodies.
     */
    public void reportVideoRequest(){};
    public void reportVideoRequest(String adSlotId){};
    public void reportVideoClick(){};
    public void reportVideoClick(String adSlotId){};
    public void reportVideoBack(){};
    public void reportVideoBack(String adSlotId){};
    public void reportIconClick(){};
    /**
     * The icon ad is never ready by default, so loadIconAds and showIconAds do nothing until a
     * subclass overrides them.
     */
    public boolean isIconReady(){return false;};
    /**
     * 加载图标广告
     */
    public void loadIconAds(){};

    /**
     * 显示图标广告
     */
    public void showIconAds(){};
    public void initIcon(IconConfig adSlotBean, Context context, IconListener iconListener){};

    /**
     * Report hooks for the exploratory video. These take no slot id, unlike the insert and
     * rewarded video reports.
     */
    public void reportExploratoryVideoRequest(){};
    public void reportExploratoryVideoClick(){};
    public void reportExploratoryVideoBack(){};
    /**
     * 重写onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){};

}
