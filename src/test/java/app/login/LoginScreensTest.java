/*
 * Drives GameAct's login screens under Robolectric against a LoginServer whose address each test
 * installs through the volley.host.override property. Tests start flows through the LoginManager2
 * singleton and then poll. Each helper idles the main looper and sleeps for up to 300 rounds,
 * until a view, a login state, a token or a toast appears. Views are found by walking the decor
 * view tree by type and leading text, and are tapped with performClick. Results are read back
 * through getUserInfoJson, LoginManager's account list and the server's mailbox.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.login.widget.AreaCodePicker;
import app.login2.CancellationView;
import closet.match.pair.matching.games.GameAct;
import loginserver.LoginServer;
import signin.SignInClient;

/**
 * The login screens, opened where the login flow opens them in the running game.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; start returns the host that requests
     * are sent to.
     */
    private LoginServer server;
    private Activity activity;
    /**
     * One process-wide instance, so each test builds its own GameAct but drives this same manager.
     */
    private final LoginManager2 login = LoginManager2.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new LoginServer();
        // Set before GameAct is built, so requests made while the activity starts already go to
        // this server.
        System.setProperty("volley.host.override", server.start());
        // Clears dialogs held by the LoginManager singleton, so none from an earlier test show
        // over this test's activity.
        LoginManager.getInstance().getDialogHelper().clear();
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until a view of that type with that text shows (network replies included). */
    private <T extends TextView> T await(Class<T> type, String text) throws Exception {
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 s of real time, so replies from
        // network threads can reach the main looper.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T view = find(activity.getWindow().getDecorView(), type, text);
            if (view != null) {
                return view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The last (topmost) shown match. */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // Children are visited last to first and before the view itself, so the first hit is the
        // one drawn on top. For example, when both the account centre and its popup show a "退出登录"
        // button, the popup's is returned.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // Matches only shown views, by prefix; an empty prefix matches every shown view of that
        // type, so await(EditText.class, "") returns the topmost input.
        boolean match = type.isInstance(view) && view.isShown() && ((TextView) view).getText().toString().startsWith(text);
        return match ? type.cast(view) : null;
    }

    /**
     * Unlike find, this walks first to last, checks the view itself first and ignores visibility,
     * so it returns the first match in tree order, shown or hidden.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void openLoginPage() throws Exception {
        Thread.sleep(1000); // doLogin drops a call within 1 s of the last one
        login.doLogin();
    }

    private void click(String text) throws Exception {
        await(TextView.class, text).performClick();
    }

    private void awaitLoggedIn() throws Exception {
        // State 1 counts as logged in; idling lets the login reply be delivered.
        for (int i = 0; i < 300 && login.getLoginState() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, login.getLoginState());
    }

    private void openAccountCentreAsGuest() throws Exception {
        // Type "0" with an empty account is the guest login used throughout.
        openAccountCentre("0", "");
    }

    /** The game's no-UI login, then its account centre. */
    private void openAccountCentre(String type, String account) throws Exception {
        login.loginNoUi(type, account, "");
        awaitLoggedIn();
        login.showUserInfo(true);
        // The account centre counts as open once its "退出登录" button shows.
        await(Button.class, "退出登录");
    }

    @Test
    public void mainPageListsOtherTypesAndSignsInWithTheTappedOne() throws Exception {
        SignInClient.setDeviceAccount("6", "bob");
        openLoginPage();
        await(Button.class, "游客登录");
        RecyclerView row = null;
        // Idles up to 100 times, without sleeping, until the list has at least two rows.
        for (int i = 0; i < 100 && (row == null || row.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            row = findView(activity.getWindow().getDecorView(), RecyclerView.class);
        }
        assertEquals(2, row.getChildCount());
        // icons in configured order: Facebook, Google
        ImageView google = (ImageView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        // A BitmapDrawable shows the row got an icon image.
        assertTrue(google.getDrawable() instanceof BitmapDrawable);
        google.performClick();
        awaitLoggedIn();
        JSONObject user = new JSONObject(login.getUserInfoJson());
        // The first bound account's type, "6", matches the device account set at the start.
        assertEquals("6", user.getJSONArray("accountInfo").getJSONObject(0).getString("type"));
    }

    @Test
    public void logoutPopupConfirmLogsOutOnTheServer() throws Exception {
        openAccountCentreAsGuest();
        click("退出登录");
        await(TextView.class, "退出登录后需要重新登录");
        // await returns the topmost match, so this taps the popup's button rather than the account
        // centre's button with the same label.
        await(Button.class, "退出登录").performClick();
        for (int i = 0; i < 300 && login.getLoginState() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, login.getLoginState());
    }

    @Test
    public void cancellationWaitsThenAppliesAndANewLoginCanRevokeIt() throws Exception {
        openAccountCentreAsGuest();
        String userId = new JSONObject(login.getUserInfoJson()).getString("userId");
        click("注销账号");
        TextView next = await(TextView.class, "继续注销");
        next.performClick();
        // Tapping continue before the countdown ends must not reach the confirm step.
        assertNull(find(activity.getWindow().getDecorView(), TextView.class, "确认注销"));
        // continue unlocks after the forced 15 s countdown, with the agreement ticked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // findView returns the first CheckBox in the tree, the agreement box on this page.
        findView(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        next.performClick();
        await(TextView.class, "确认注销").performClick();
        await(TextView.class, "注销提示");
        assertEquals(0, login.getLoginState());

        // the next login of that account shows the cooling-off notice; revoking logs it in again
        login.loginNoUi("0", "", "");
        await(TextView.class, "账号将在 15 天后注销");
        click("撤销注销");
        awaitLoggedIn();
        // The revoked login must return the user id captured before the cancellation.
        assertEquals(userId, new JSONObject(login.getUserInfoJson()).getString("userId"));
    }

    @Test
    public void theCancellationPageShownAgainHoldsOneSetOfContent() throws Exception {
        openAccountCentreAsGuest();
        click("注销账号");
        await(TextView.class, "继续注销");
        CancellationView page = findView(activity.getWindow().getDecorView(), CancellationView.class);
        int children = page.getChildCount();
        find(page, Button.class, "关闭").performClick();
        page.show("");
        // Equal counts mean a second show did not add another set of children.
        assertEquals(children, page.getChildCount());
    }

    @Test
    public void emailLoginChecksFieldsRunsTheCountdownAndLogsIn() throws Exception {
        openLoginPage();
        click("邮箱登录");
        TextView getCode = await(TextView.class, "获取验证码");
        getCode.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());

        List<EditText> fields = new ArrayList<>(); // email, code
        // getTouchables lists views in tree order, so the email field comes before the code field.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            }
        }
        fields.get(0).setText("carol@example.com");
        getCode.performClick();
        // the first tick comes at once, then one a second
        await(TextView.class, "29s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 29 shown at once, minus three one-second ticks, gives 26.
        assertEquals("26s", getCode.getText().toString());
        String code = null;
        // Polls the server's mailbox every 10 ms, up to 300 times, until it holds a code for that
        // address.
        for (int i = 0; i < 300 && code == null; i++) {
            Thread.sleep(10);
            code = server.mailbox("carol@example.com");
        }
        fields.get(1).setText(code);
        await(Button.class, "登录").performClick();
        awaitLoggedIn();
    }

    @Test
    public void unbindConfirmRemovesTheAccountOnTheServer() throws Exception {
        openAccountCentreAsGuest();
        click("解绑");
        await(TextView.class, "确定解除绑定该账号吗");
        // In the unbind popup the confirm button carries the label "确认注销".
        await(TextView.class, "确认注销").performClick();
        for (int i = 0; i < 300 && !LoginManager.getInstance().getAccountInfoList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(LoginManager.getInstance().getAccountInfoList().isEmpty());
        assertNull(find(activity.getWindow().getDecorView(), TextView.class, "确定解除绑定该账号吗"));
    }

    @Test
    public void changingThePhoneChecksTheCurrentOneThenTakesANewNumberWithItsAreaCode() throws Exception {
        // Type "1" is a phone account whose value is the area code, an underscore, then the
        // number.
        openAccountCentre("1", "86_13800001111");
        click("解绑");
        Button next = await(Button.class, "下一步");
        next.performClick();
        assertEquals("手机号与当前绑定的不一致", ShadowToast.getTextOfLatestToast());
        // The empty prefix matches the topmost shown input, the current-number field.
        await(EditText.class, "").setText("13800001111");
        next.performClick();

        click("+86");
        shadowOf(Looper.getMainLooper()).idle();
        ListView codes = findView(activity.getWindow().getDecorView(), ListView.class);
        // The ListView's parent is the picker; positionOf gives the list position for a letter,
        // and here "R" reaches the entry with code 81.
        int japan = ((AreaCodePicker) codes.getParent()).positionOf("R");
        codes.performItemClick(null, japan, japan);
        await(EditText.class, "").setText("9012345678");
        click("更换");
        // Polls until the user info holds the new openId: area code 81, "_", then the number,
        // giving "81_9012345678".
        for (int i = 0; i < 300 && !new JSONObject(login.getUserInfoJson()).toString().contains("81_9012345678"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject account = new JSONObject(login.getUserInfoJson()).getJSONArray("accountInfo").getJSONObject(0);
        assertEquals("81_9012345678", account.getString("openId"));
    }

    /** The email page's two fields: email, code. */
    private List<EditText> emailFields() {
        List<EditText> fields = new ArrayList<>();
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            }
        }
        // Takes the last two because the email page is the latest shown and its fields come last
        // in tree order; subList throws when fewer than two fields are found.
        return fields.subList(fields.size() - 2, fields.size());
    }

    private void submitEmail(String code, String button) throws Exception {
        emailFields().get(1).setText(code);
        await(Button.class, button).performClick();
    }

    private String mailedCode(String email) throws Exception {
        await(TextView.class, "获取验证码");
        emailFields().get(0).setText(email);
        click("获取验证码");
        String code = null;
        // the email page hides under the loading indicator until the code request is answered
        for (int i = 0; i < 300 && (code == null || findView(activity.getWindow().getDecorView(), ProgressBar.class) != null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            code = server.mailbox(email);
        }
        // One more idle runs whatever the main thread posted as the loading indicator went away.
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    private String awaitToast() throws Exception {
        // Callers reset ShadowToast first, so a toast from an earlier step does not end the wait.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns a code that never equals a non-negative input c, since c % 900000 + 100001 equals c
     * only if a multiple of 900000 were 100001. For example, "123456" gives 223457 and "950000"
     * gives 50000 + 100001 = 150001.
     */
    private static String wrong(String code) {
        return String.valueOf(Integer.parseInt(code) % 900000 + 100001);
    }

    @Test
    public void bindingAndChangingAnEmailNeedTheMailedCodeAndTheOpenAccountCentreShowsTheResult() throws Exception {
        openAccountCentreAsGuest();
        click("绑定邮箱");
        String code = mailedCode("dave@example.com");
        ShadowToast.reset();
        submitEmail(wrong(code), "绑定");
        assertEquals("code error", awaitToast());
        // A rejected code leaves only the guest account bound.
        assertEquals(1, LoginManager.getInstance().getAccountInfoList().size());
        submitEmail(code, "绑定");
        // the email page closes over the account centre, which now lists the email
        await(TextView.class, "2 : dave@example.com");

        click("解绑"); // the email row's: change the email
        await(EditText.class, "").setText("dave@example.com");
        click("下一步");
        code = mailedCode("erin@example.com");
        ShadowToast.reset();
        submitEmail(wrong(code), "更换");
        assertEquals("code error", awaitToast());
        // After a wrong code on the change, the user info still holds the old email.
        assertTrue(login.getUserInfoJson().contains("dave@example.com"));
    }

    @Test
    public void bindingAPhoneClosesThePhonePage() throws Exception {
        openAccountCentreAsGuest();
        click("绑定手机");
        await(EditText.class, "").setText("13900002222");
        click("绑定");
        // Account rows read type, " : ", openId; a phone bound without picking an area code gets
        // 86.
        await(TextView.class, "1 : 86_13900002222");
        assertNull(findView(activity.getWindow().getDecorView(), EditText.class));
    }

    @Test
    public void aRefusedPhoneBindSaysWhyAndKeepsThePhonePage() throws Exception {
        openAccountCentre("1", "86_13800001111");
        click("绑定手机");
        await(EditText.class, "").setText("13800001111");
        ShadowToast.reset();
        click("绑定");
        assertEquals("account already bound", awaitToast());
        // The phone page stays open, so its input is still in the tree.
        assertNotNull(findView(activity.getWindow().getDecorView(), EditText.class));
    }

    @Test
    public void theAccountCentreOpenedAfterTheGamesLoginCanBeClosed() throws Exception {
        openAccountCentreAsGuest();
        click("关闭");
        assertNull(find(activity.getWindow().getDecorView(), Button.class, "退出登录"));
    }

    @Test
    public void aNoUiLoginAskedForWithoutAGameScreenLeavesTheLoginPageClosable() throws Exception {
        // The game screen is finished, so onLoginTypeSpecified runs while no GameAct is showing.
        activity.finish();
        login.onLoginTypeSpecified(108);
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
        openLoginPage();
        await(Button.class, "关闭");
    }

    @Test
    public void aClosedAccountCentreStaysClosedAfterTheNextLogin() throws Exception {
        openAccountCentreAsGuest();
        click("退出登录");
        click("取消"); // closes the logout popup and the account centre
        String token = login.getToken();
        login.loginNoUi("0", "", "");
        // Polls until the token changes, which shows the new login reply has been applied.
        for (int i = 0; i < 300 && token.equals(login.getToken()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotEquals(token, login.getToken());
        // The account centre must not reopen after that login.
        assertNull(find(activity.getWindow().getDecorView(), Button.class, "退出登录"));
    }

    @Test
    public void areaCodePickerSortsJumpsByLetterAndReturnsTheCode() throws Exception {
        final String[] picked = new String[1];
        // The callback writes the picked code into a one-slot array, which the lambda can assign.
        AreaCodePicker picker = new AreaCodePicker(activity, code -> picked[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) picker.getChildAt(0);
        // dark rows on the white picker
        assertEquals(Color.BLACK, ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
        // 阿根廷 (a gen ting) sorts first; R jumps to 日本 (ri ben)
        assertTrue(list.getItemAtPosition(0).toString().startsWith("阿根廷"));
        int r = picker.positionOf("R");
        assertTrue(list.getItemAtPosition(r).toString().startsWith("日本"));
        list.performItemClick(null, r, r);
        assertEquals("81", picked[0]);
        // Picking removes the picker from its parent.
        assertNull(picker.getParent());
    }
}
