/*
 * Robolectric tests that drive DragonActivity's static Unity entry points against StandInServer
 * and read Unity's answers from the captured System.out. Each test starts the server, redirects
 * stdout, zeros the two throttle timestamps, builds the activity and runs shop init then SDK init,
 * so every test begins initialised. Assertions check the captured text, the log, the latest toast
 * or dialog, and the started activities.
 */
package com.brinevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.SelectBindActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.Loop;
import stubs.StandInServer;

/** Unity's calls on the bridge, as the game makes them once Android has started DragonActivity. */
@RunWith(RobolectricTestRunner.class)
public class DragonActivityTest {
    /**
     * Collects everything printed, including the UnitySendMessage lines in which the bridge
     * answers Unity.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private DragonActivity activity;

    @Before
    public void startGame() throws Exception {
        StandInServer.start();
        System.setOut(new PrintStream(unity, true));
        // Zeroed so a call in this test is not dropped by a timestamp left from an earlier test.
        DragonActivity.methodUserCenterTimeL = 0;
        DragonActivity.methodUserPayTimeL = 0;
        activity = Robolectric.buildActivity(DragonActivity.class).setup().get();
        // Shop init runs before SDKInit; products are underscore-separated id:name:extra entries,
        // and the init test expects the names Gold and Gem as skus.
        DragonActivity.SDKInit_Shop("", "p1:Gold:x_p2:Gem:y", "onShop", "onShopFail");
        DragonActivity.SDKInit("Game", "onInit", "onInitFail");
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    private String received() {
        return unity.toString();
    }

    private int count(String text) {
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences, and quote makes the text literal; for example "a(1)b(1)" split on "(1)"
        // gives a, b and an empty piece, so 2.
        return received().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private void login() throws Exception {
        DragonActivity.SDKLogin("onLogin", "onLoginFail", "onSystemFail");
        // Login answers from the network thread, so the test waits for the Unity message instead
        // of asserting at once.
        Loop.until(() -> received().contains("Game.onLogin("));
    }

    @Test
    public void initAnswersChannelDigitsAndHandsProductNamesAsSkus() {
        // Init has set the traditional-Chinese locale on the activity's resources.
        assertEquals(new Locale("zh", "TW"), activity.getResources().getConfiguration().locale);
        assertTrue(received().contains("UnitySendMessage Game.onInit(1001)"));
        // The skus are compared as a set, so either order is accepted.
        assertTrue(log("GoogleJPaySDK").matches("(?s).*skus=\\[(Gold, Gem|Gem, Gold)\\].*"));
    }

    @Test
    public void loginAnswersTokenAndIdOfTheGuest() throws Exception {
        login();
        // Expected answer: C_SE, a 32-digit hex token, a dollar sign, then a G-prefixed numeric
        // guest id.
        assertTrue(received(), received().matches("(?s).*Game\\.onLogin\\(C_SE\\|[0-9a-f]{32}\\$G\\d+\\).*"));
    }

    @Test
    public void logoutAnswersOne() {
        DragonActivity.SDKLogout("onLogout", "onLogoutFail", "onSystemFail");
        assertTrue(received().contains("Game.onLogout(1)"));
    }

    @Test
    public void memberCenterAnswersOneAndDropsASecondCallWithin3000ms() throws Exception {
        login();
        DragonActivity.SDKEnterMemberCenter("onCenter", "onSystemFail", "onCenterLogout");
        DragonActivity.SDKEnterMemberCenter("onCenter", "onSystemFail", "onCenterLogout");
        // The second call within 3000 ms is dropped, so one logout answer appears; the wait for a
        // second login answer shows the first call led to a fresh login.
        assertEquals(1, count("Game.onCenterLogout(1)"));
        Loop.until(() -> count("Game.onLogin(") == 2);
    }

    @Test
    public void paymentReachesBillingWithTheSkuAndIsAnsweredUnpaid() throws Exception {
        DragonActivity.SDKPayment("onPay", "onPayFail", "onSystemFail", "6", "Gold pack", "cp", "7", "p1");
        // The order id joins cp, 7 and p1 with underscores, and the sku is the name Gold mapped
        // from p1 at shop init.
        assertTrue(log("GoogleJPaySDK").contains("payOverseas sku=Gold amount=6 order=cp_7_p1"));
        // Billing reports not paid, so only the failure callback fires, with its message and the
        // order id joined by a vertical bar.
        assertTrue(received().contains("Game.onPayFail(not paid: billing stand-in|cp_7_p1)"));
        assertFalse(received().contains("Game.onPay("));
    }

    @Test
    public void paymentWithoutProductIdOnlyShowsTheToast() {
        DragonActivity.SDKPayment("onPay", "onPayFail", "onSystemFail", "6", "Gold pack", "cp", "7", "");
        // An empty product id stops the payment before billing, leaving only this toast.
        assertEquals("支付参数有误!无法支付!", ShadowToast.getTextOfLatestToast());
        assertFalse(log("GoogleJPaySDK").contains("payOverseas"));
    }

    @Test
    public void floatingViewAfterLoginOpensAccountAndTopsUpWithTheRechargeInfo() throws Exception {
        login();
        DragonActivity.SDKSetRechargeUserInfo("onSet", "onSetFail", "role9", "Hero", "7");
        // The role id given here reaches the billing log.
        assertTrue(log("GoogleJPaySDK").contains("saveRoleId role9"));

        activity.findViewById(R.id.pop_topup_btn).performClick();
        // The dialog's content is the WebView, so it is the first child of the
        // android.R.id.content container.
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // The query is cleared to compare the base URL; each parameter is checked separately
        // below, with usertype 0 for the guest.
        assertEquals("http://127.0.0.1:18321/game321/recharge", url.buildUpon().clearQuery().toString());
        assertEquals("game321-demo", url.getQueryParameter("appid"));
        assertTrue(url.getQueryParameter("userid").matches("G\\d+"));
        assertEquals("7", url.getQueryParameter("sid"));
        assertEquals("Hero", url.getQueryParameter("username"));
        assertEquals("0", url.getQueryParameter("usertype"));

        activity.findViewById(R.id.pop_account_btn).performClick();
        // The account button starts SelectBindActivity.
        assertEquals(SelectBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
