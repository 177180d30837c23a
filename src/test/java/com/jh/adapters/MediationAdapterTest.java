/*
 * Drives banner and rewarded video ads through the app's AdAdapter on a running GameAct. It checks
 * what lands on screen, what the game hears through UnityPlayer.messages, and which win or loss
 * notices reach a local BidServer. Each test starts with a cleared message list and a fresh game
 * screen, and the bidder's address is put in volley.host.override and cleared afterwards. Zones
 * are built with plat and bannerZone, and initBanner followed by showBanner starts a round.
 * waitFor runs the main looper until a view or notice appears; received and find read back the
 * game messages and the view tree.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.UserApp;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ads.adapter.AdAdapter;
import closet.match.pair.matching.games.GameAct;
import config.AdPlatConfig;
import config.AdSlotConfig;
import server.BidServer;
import view.NativeBannerView;

/**
 * The game's ad calls through the app's AdAdapter, on the game screen, with the SDK and bidder stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    private ActivityController<GameAct> game;
    private GameAct act;
    private AdAdapter ads;
    private ViewGroup screen;
    private BidServer bidServer;

    @Before
    public void showGame() throws Exception {
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(GameAct.class).setup();
        act = game.get();
        // The adapter comes from the application, so the same one serves every GameAct a test
        // builds, including the second screen in aBannerHiddenBeforeItsImpressionIsDestroyed.
        ads = UserApp.curApp().getAdAdapter();
        // The activity's content view: banners are added under it, and find searches from it.
        screen = act.findViewById(android.R.id.content);
        bidServer = new BidServer();
        System.setProperty("volley.host.override", "http://127.0.0.1:" + bidServer.getPort());
    }

    @After
    public void stopBidder() {
        System.clearProperty("volley.host.override");
        bidServer.stop();
    }

    @Test
    public void admobBannerShowsIsClickedAndHidden() throws Exception {
        // The zone tries AdmobBannerAdapter first and FiveAdBannerAdapter second; the first plat
        // filling is why an AdView is what appears.
        ads.initBanner(bannerZone(plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2"), plat(FiveAdBannerAdapter.ADPLAT_ID, "fapp,fslot")),
                act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, AdView.class) != null);

        AdView banner = find(screen, AdView.class);
        banner.performClick();
        // The click reaches the game as adsClickCallback with adzType 2, the zone type set in
        // bannerZone.
        assertEquals(2, received("adsClickCallback").get(0).getInt("adzType"));

        ads.hiddenBanner();
        // Hiding detaches the banner view from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void aBannerHiddenBeforeItsImpressionIsDestroyed() throws Exception {
        // a game screen not yet on screen: the banner loads and is added, but gets no impression
        GameAct starting = Robolectric.buildActivity(GameAct.class).create().get();
        ViewGroup content = starting.findViewById(android.R.id.content);
        ads.initBanner(bannerZone(plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2")), starting, null, content);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(content, AdView.class) != null);
        AdView banner = find(content, AdView.class);

        ads.hiddenBanner();
        // A click after hiding a banner that never had an impression produces no adsClickCallback.
        banner.performClick();
        assertTrue(received("adsClickCallback").isEmpty());
    }

    @Test
    public void fiveWithoutSlotIdFailsOverToNextPlat() throws Exception {
        // The Five plat's adIdVals has only one value and no slot after a comma, so that plat
        // fails and the zone falls over to AdmobBannerAdapter, whose AdView then appears.
        ads.initBanner(bannerZone(plat(FiveAdBannerAdapter.ADPLAT_ID, "fapp"), plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2")),
                act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, AdView.class) != null);
    }

    @Test
    public void rotationReplacesTheShownBanner() throws Exception {
        ads.initBanner(bannerZone(plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2")), act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, AdView.class) != null);
        AdView first = find(screen, AdView.class);

        Configuration landscape = new Configuration(act.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the landscape configuration change, the wait passes only once the tree holds an
        // AdView that is a different instance from first.
        game.configurationChange(landscape);
        waitFor(() -> find(screen, AdView.class) != null && find(screen, AdView.class) != first);
    }

    @Test
    public void mintegralNativeBannerShowsAfterItRenders() throws Exception {
        ads.initBanner(bannerZone(plat(MintegralNativeBanner.ADPLAT_ID, "mapp,mkey,munit")), act, null, screen);
        // The second argument to showBanner is false here, while the other banner tests pass true.
        ads.showBanner(0, false, 0);
        waitFor(() -> find(screen, NativeBannerView.class) != null);
    }

    @Test
    public void s2sBannerGoesThroughTheBidAndShows() throws Exception {
        // Mintegral gets no bid for its unit, so the zone moves on to Vungle, which wins its bid
        bidServer.setBid("vplace", 1.25);
        ads.initBanner(bannerZone(plat(MintegralS2SBannerAdapter.ADPLAT_S2S_ID, "mapp,mkey,munit"),
                plat(VungleS2SNativeBanner.ADPLAT_S2S_ID, "vapp,vplace")), act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, NativeBannerView.class) != null);

        // The ECPM sent to the game is the winning bid of 1.25, and a win notice at that price
        // must reach the bidder.
        assertEquals(1.25, received("AdECPMCallBack").get(0).getDouble("ecpm"), 0);
        waitFor(() -> bidServer.getNotices().toString().contains("result=win&price=1.25"));
    }

    @Test
    public void highestS2SBidWinsAtTheSecondPriceAndTheOtherHearsItsLoss() throws Exception {
        // munit bids 0.5 and vplace bids 1.25. In the notice patterns, the impression id is the
        // unit name plus a dash and digits, and \b stops price=0.5 from matching a longer number
        // such as 0.55.
        bidServer.setBid("munit", 0.5);
        bidServer.setBid("vplace", 1.25);
        ads.initBanner(bannerZone(plat(MintegralS2SBannerAdapter.ADPLAT_S2S_ID, "mapp,mkey,munit"),
                plat(VungleS2SNativeBanner.ADPLAT_S2S_ID, "vapp,vplace")), act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, NativeBannerView.class) != null);

        // Vungle pays Mintegral's bid; Mintegral's loss notice carries the winning bid
        waitFor(() -> bidServer.getNotices().toString().matches(".*imp=vplace-\\d+&result=win&price=0.5\\b.*")
                && bidServer.getNotices().toString().matches(".*imp=munit-\\d+&result=loss&price=1.25\\b.*"));
        // the game hears the winner's price only
        assertEquals(1, received("AdECPMCallBack").size());
        // The game gets the winner's bid of 1.25 as ecpm, not the 0.5 it pays.
        assertEquals(1.25, received("AdECPMCallBack").get(0).getDouble("ecpm"), 0);
    }

    @Test
    public void aReplacedRoundsAuctionEndsWithoutNoticesOrLoad() throws Exception {
        bidServer.setBid("vplace", 1.25);
        ads.initBanner(bannerZone(plat(VungleS2SNativeBanner.ADPLAT_S2S_ID, "vapp,vplace")), act, null, screen);
        ads.showBanner(0, true, 0); // its bid is out
        // Re-initialising the zone while the first round's bid is still out must abandon that
        // round.
        ads.initBanner(bannerZone(plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2")), act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, AdView.class) != null);
        // Gives the abandoned auction 50 turns of main-looper time (5 simulated seconds) to send
        // anything; neither a notice nor an ECPM callback may appear.
        runFor(5);
        assertTrue(bidServer.getNotices().isEmpty());
        assertTrue(received("AdECPMCallBack").isEmpty());
    }

    @Test
    public void theBannerRoundEndsWithItsGameScreen() throws Exception {
        bidServer.setBid("vplace", 1.25);
        ads.initBanner(bannerZone(plat(VungleS2SNativeBanner.ADPLAT_S2S_ID, "vapp,vplace")), act, null, screen);
        ads.showBanner(0, true, 0); // its bid is out
        act.finish();
        // Destroying the screen while its bid is pending ends the round, and runFor(30) then
        // allows 30 simulated seconds for any late work.
        game.pause().stop().destroy();
        runFor(30);
        assertTrue(bidServer.getNotices().isEmpty());
        assertTrue(received("AdECPMCallBack").isEmpty());
    }

    @Test
    public void secondInitBannerReplacesTheShownBanner() throws Exception {
        // The number of content children before any banner is added.
        int views = screen.getChildCount();
        ads.initBanner(bannerZone(plat(AdmobBannerAdapter.ADPLAT_ID, "ca-app-pub-1/2")), act, null, screen);
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, AdView.class) != null);

        ads.initBanner(bannerZone(plat(MintegralNativeBanner.ADPLAT_ID, "mapp,mkey,munit")), act, null, screen);
        // A second initBanner removes the AdView at once, before any showBanner, and leaves
        // exactly one view more than before the first banner.
        assertNull(find(screen, AdView.class));
        assertEquals(views + 1, screen.getChildCount());
        ads.showBanner(0, true, 0);
        waitFor(() -> find(screen, NativeBannerView.class) != null);
    }

    @Test
    public void rewardedVideoLoadsThroughItsBidAndPlays() throws Exception {
        bidServer.setBid("vreward", 3.5);
        AdPlatConfig video = plat(VungleS2SRewardedAdapter.ADPLAT_S2S_ID, "vapp,vreward");
        // The game later gets this same 4 back as videoFlag in its videoShow message.
        video.adzType = 4;
        ads.initVideo(video, act, null);
        ads.loadVideo();
        waitFor(ads::isVideoReady);

        // Showing ends with afterVideo, whose result is 1 in this run.
        ads.showVideo("video");
        waitFor(() -> !received("afterVideo").isEmpty());
        assertEquals(4, received("videoShow").get(0).getInt("videoFlag"));
        assertEquals(1, received("afterVideo").get(0).getInt("result"));
        // closing the played ad loads the next one
        waitFor(ads::isVideoReady);
    }

    /**
     * Every plat gets adzCode VIDEO, including those placed in banner zones. platId selects the
     * adapter, and adIdVals holds its comma-separated ids.
     */
    private static AdPlatConfig plat(int platId, String adIdVals) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = adIdVals;
        plat.adzCode = "VIDEO";
        return plat;
    }

    /**
     * Builds one zone, banner1 with code BANNER and type 2, whose plats are tried in the order
     * given.
     */
    private static AdSlotConfig bannerZone(AdPlatConfig... plats) {
        AdSlotConfig zone = new AdSlotConfig();
        zone.adzId = "banner1";
        zone.adzCode = "BANNER";
        zone.adzType = 2;
        zone.adPlatDistribConfigs = Arrays.asList(plats);
        return zone;
    }

    // runs the main thread (and its clock) until the condition holds; the bidder answers from its own thread
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 300 turns, each advancing the looper clock 100 ms: 30 simulated seconds
        // and at least 1.5 s of real time before the final assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    // runs the main thread (and its clock) for that long, bidder answers included
    private static void runFor(int seconds) throws InterruptedException {
        // Runs seconds × 10 turns of 100 ms on the looper clock, so runFor(5) is 50 turns; the 5
        // ms real sleep gives the bidder's thread time to answer.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * Each message array holds the method at index 1 and its JSON argument at index 2. Matches are
     * parsed in arrival order, and a payload that is not valid JSON fails the test.
     */
    private static List<JSONObject> received(String method) {
        List<JSONObject> out = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                try {
                    out.add(new JSONObject(m[2]));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    /**
     * Searches depth first, checking the root itself before its children, and returns the first
     * view of the given type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
