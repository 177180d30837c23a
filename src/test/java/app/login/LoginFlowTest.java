package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.ActivityHolder;
import app.util.PrefsStore;
import closet.match.pair.matching.games.GameAct;
import loginserver.LoginServer;
import signin.SignInClient;

/**
 * The game's login calls against the login server stand-in, with GameAct showing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private LoginServer server;
    private final LoginManager2 login = LoginManager2.getInstance();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server. start() returns the host that the request code takes from
        // the "volley.host.override" property.
        server = new LoginServer();
        System.setProperty("volley.host.override", server.start());
        // pages left open by an earlier test (the manager is a process-wide singleton)
        LoginManager.getInstance().getDialogHelper().clear();
        // Login callbacks go to the game as UnityPlayer messages, so GameAct must be showing
        // first.
        Robolectric.buildActivity(GameAct.class).setup();
        // The list is shared with the threads that post to it, so it is only touched under its
        // lock. It is cleared so messages from the app's start or earlier tests cannot match.
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
    }

    @After
    public void tearDown() {
        // loginRequestsPassTheNetworkInterceptor has already stopped the server mid-test, and this
        // runs anyway.
        server.stop();
    }

    /** Waits (running the main looper) for the game to receive the event; returns its JSON. */
    private JSONObject awaitGame(String event) throws Exception {
        // 500 rounds of about 10 ms each give the reply roughly 5 s.
        for (int i = 0; i < 500; i++) {
            // Callbacks posted to the paused main looper run only when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (String[] message : UnityPlayer.messages) {
                    if (message[1].equals(event)) {
                        // The message is removed so a later wait for the same event needs a new
                        // one. Removing inside the loop is fine only because the method returns
                        // right after.
                        UnityPlayer.messages.remove(message);
                        return new JSONObject(message[2]);
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("game never received " + event + ", got " + UnityPlayer.messages.size() + " others");
    }

    private String loginAsGuest() throws Exception {
        // These tests log in as a guest with type "0"; success is state "1" and login state 1.
        login.loginNoUi("0", "", "");
        assertEquals("1", awaitGame("serverNoUiLoginCallBack").getString("state"));
        assertEquals(1, login.getLoginState());
        return new JSONObject(login.getUserInfoJson()).getString("userId");
    }

    @Test
    public void guestLoginGivesServerUserAndTheSameUserNextTime() throws Exception {
        String userId = loginAsGuest();
        String token = login.getToken();
        assertTrue(userId.matches("\\d+"));

        // After the cache is cleared the server still maps the guest to the same user, but it
        // issues a new token.
        login.clearLoginCache();
        assertEquals(0, login.getLoginState());
        assertEquals(userId, loginAsGuest());
        assertNotEquals(token, login.getToken());
    }

    @Test
    public void gameDataIsKeptPerUser() throws Exception {
        loginAsGuest();
        login.uploadUserData("level", "7");
        JSONObject uploaded = awaitGame("serverNoUiUploadCustomServerDataCallBack");
        assertEquals("1", uploaded.getString("state"));
        assertEquals("level", uploaded.getString("key"));

        login.getGameData("level");
        JSONObject got = awaitGame("serverNoUiGetCustomServerDataCallBack");
        assertEquals("1", got.getString("state"));
        assertEquals("7", got.getString("info"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        loginAsGuest();
        String oldToken = login.getToken();
        login.exitLogin();
        awaitGame("serverNoUiLoginAccountExitCallBack");
        assertEquals(0, login.getLoginState());

        // the old session token is refused now
        PrefsStore.getInstance().putString("dbt_login_token", oldToken);
        // Type "-1" logs in with the token stored under "dbt_login_token", so the old token
        // planted above is the one sent.
        login.loginNoUi("-1", "", "");
        awaitGame("serverNoUiLoginTokenInvalidCallBack");
        assertEquals(0, login.getLoginState());
    }

    @Test
    public void cancellingTheAccountReachesTheServer() throws Exception {
        loginAsGuest();
        login.logoutIfLoggedIn();
        assertEquals("1", awaitGame("serverNoUiLogoutCallBack").getString("state"));
        assertEquals(0, login.getLoginState());

        // the account now waits out its deletion period: logging it in fails (result page still up)
        login.loginNoUi("0", "", "");
        // An account waiting out its deletion period is expected to answer with type 2.
        assertEquals(2, awaitGame("serverLoginResultCallBack").getInt("type"));
    }

    @Test
    public void emptyAccountOrBadTokenFails() throws Exception {
        // Type "1" with an empty account is refused with state "2".
        login.loginNoUi("1", "", "");
        assertEquals("2", awaitGame("serverNoUiLoginCallBack").getString("state"));
        assertEquals(0, login.getLoginState());

        PrefsStore.getInstance().putString("dbt_login_token", "no-such-token");
        login.loginNoUi("-1", "", "");
        awaitGame("serverNoUiLoginTokenInvalidCallBack");
        // A refused token is cleared to "" rather than kept.
        assertEquals("", login.getToken());
    }

    @Test
    public void thirdPartyLoginSignsInThenLogsInThatAccount() throws Exception {
        // The device account's type "5" must be the one recorded after logging in by type 107.
        SignInClient.setDeviceAccount("5", "alice@example.com");
        login.loginNoUiByType(107);
        assertEquals("1", awaitGame("serverNoUiLoginCallBack").getString("state"));
        JSONObject user = new JSONObject(login.getUserInfoJson());
        assertEquals("5", user.getJSONArray("accountInfo").getJSONObject(0).getString("type"));
        assertTrue(!user.getJSONObject("userInfo").getBoolean("visitorFlag"));
    }

    @Test
    public void loginRequestsPassTheNetworkInterceptor() throws Exception {
        ActivityHolder.setLogEnabled(true);
        try {
            loginAsGuest();
            // With the server stopped, the second login fails, giving a start/fail pair in the
            // log.
            server.stop();
            login.loginNoUi("0", "", "");
            assertEquals("2", awaitGame("serverNoUiLoginCallBack").getString("state"));
        } finally {
            ActivityHolder.setLogEnabled(false);
        }
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COM-RequestMonitor")) {
            // substring keeps only the path, so the server's host and port do not matter. A URL
            // without "/UserPropServ/" makes indexOf return -1 and substring throw.
            String[] words = item.msg.split(" "); // hook, action, URL, ...
            lines.add(words[0] + " " + words[2].substring(words[2].indexOf("/UserPropServ/")));
        }
        String url = "/UserPropServ/ctrlztn/login/version/v3";
        // Each request logs "start" and then exactly one of "success" or "fail".
        assertEquals(Arrays.asList("start " + url, "success " + url, "start " + url, "fail " + url), lines);
    }
}
