/*
 * Drives the account screens (SelectBindActivity, AccountBindingActivity, RegisterActivity and
 * TopupParamActivity) in Robolectric against StandInServer, which setUp starts before each test.
 * The helpers start a screen from an intent, fill the account and password form, click submit and
 * then idle the main looper until any progress dialog closes, so the hint text can be read. Every
 * UserInfo that NGamesAgent hands to its listener lands in loggedIn, and the tests check it after
 * confirming the bind-success dialog. User names carry System.nanoTime() because the server
 * refuses a name it already holds. A test that stops the server or changes the Facebook domain
 * restores it in finally, so later tests can still reach it.
 */
package com.weldavel.game321sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.UserInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Loop;
import stubs.StandInServer;

/** The game321 account screens against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Null until the listener registered in setUp receives a UserInfo; it is overwritten by each
     * later bind or login.
     */
    private UserInfo loggedIn;

    @Before
    public void setUp() throws Exception {
        // Every test begins with the server up. accountBindChecksTheFormThenTheServer stops it
        // partway through and starts it again.
        StandInServer.start();
        // The lambda only stores each UserInfo it receives, so the tests can assert on its message
        // type, user name, user type and email.
        NGamesAgent.create(null, userInfo -> loggedIn = userInfo);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent's component is set to the requested screen in the test application, and any
        // extras already on it stay. setup() then drives the activity to its resumed, visible
        // state before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(int resId) {
        // Assertions compare against the same resource text that the screens display.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Waits until the screen's progress dialog, if one was shown, is gone. */
    private static void awaitProgress() throws Exception {
        // The dialog is captured once, before waiting. If it is null or not a ProgressDialog, the
        // condition below is true at the first check and the method returns at once.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Loop.until idles the main looper until the dialog is dismissed, and fails after five
        // seconds.
        Loop.until(() -> !(progress instanceof ProgressDialog) || !progress.isShowing());
    }

    /**
     * RegisterActivity is passed here as well, so it must extend AccountBindingActivity and share
     * these view ids. The hint line shows both form errors and server errors, and the tests expect
     * it to be empty when the request succeeds.
     */
    private static String submit(AccountBindingActivity screen, String user, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.input_account_edt)).setText(user);
        ((EditText) screen.findViewById(R.id.input_password_edt)).setText(password);
        screen.findViewById(R.id.right_button).performClick();
        // The hint is read only after the progress dialog closes, so the server's reply has been
        // handled on the main looper first.
        awaitProgress();
        return ((TextView) screen.findViewById(R.id.hint_tv)).getText().toString();
    }

    /** Confirms the bind-success dialog, which closes its screen. */
    private static void confirmBindSuccess(Activity screen) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before the dialog is confirmed, so an error alert makes the test
        // fail here rather than at a later step.
        assertEquals(text(R.string.com_weldavel_bind_success), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The method returns only once the screen reports isFinishing, within Loop's five seconds.
        Loop.until(screen::isFinishing);
    }

    private static SelectBindActivity checkedSelectBind() throws Exception {
        SelectBindActivity screen = start(SelectBindActivity.class, new Intent());
        // When the screen's check finishes, the tests can assert whether an already-bound alert
        // was shown.
        awaitProgress();
        return screen;
    }

    private static Uri rechargePage() {
        // The recharge page is the first child of the latest dialog's content view, a WebView. Its
        // last loaded URL is parsed so that its query parameters can be read.
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return Uri.parse(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void notBoundGuestCanChooseAnyBind() throws Exception {
        SelectBindActivity screen = checkedSelectBind();
        // For a fresh guest the check leaves no alert showing, so the game321 option goes straight
        // on to AccountBindingActivity.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        screen.findViewById(R.id.layout_game321_bind).performClick();
        assertEquals(AccountBindingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerBindsTheGuestAndTheBindCheckThenRefusesTheButtons() throws Exception {
        // A name that is new on every run avoids the "is taken" refusal that the second
        // registration below depends on.
        String user = "reg" + System.nanoTime();
        // With registerType 1 and intent_from 1, registering ends in the bind-success dialog and a
        // login of message type 4 under the new name.
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("registerType", 1).putExtra("intent_from", 1));
        assertEquals("", submit(register, user, "secret"));
        confirmBindSuccess(register);
        assertEquals(4, loggedIn.getMessageType());
        assertEquals(user, loggedIn.getUserName());

        SelectBindActivity screen = checkedSelectBind();
        // The guest is now bound, so the check shows guest_is_bind, and the register button only
        // toasts that same text.
        assertEquals(text(R.string.com_weldavel_guest_is_bind), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.register_btn).performClick();
        assertEquals(text(R.string.com_weldavel_guest_is_bind), ShadowToast.getTextOfLatestToast());

        // Registering the same name again fails with the server's text in the hint. Title-back
        // from a screen started with intent_from 2 opens AccountBindingActivity.
        RegisterActivity again = start(RegisterActivity.class, new Intent().putExtra("registerType", 1).putExtra("intent_from", 2));
        assertEquals("user name " + user + " is taken", submit(again, user, "other"));
        again.onTitleBack(null);
        assertEquals(AccountBindingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountBindChecksTheFormThenTheServer() throws Exception {
        String user = "acc" + System.nanoTime();
        // This creates the account with password "right" that the attempts below bind to; its hint
        // is not checked.
        submit(start(RegisterActivity.class, new Intent().putExtra("registerType", 3)), user, "right");
        AccountBindingActivity screen = start(AccountBindingActivity.class, new Intent());
        // The checks run account first, then password, then the server. An empty account therefore
        // gives the account hint even though a password is filled in.
        assertEquals(text(R.string.com_weldavel_hint_input_account), submit(screen, "", "right"));
        assertEquals(text(R.string.com_weldavel_hint_input_password), submit(screen, user, ""));
        assertEquals("wrong password", submit(screen, user, "wrong"));
        // With the server stopped, the request fails and the hint shows net_work_fault. The
        // finally block restarts the server even if the assertion fails.
        StandInServer.stop();
        try {
            assertEquals(text(R.string.com_weldavel_net_work_fault), submit(screen, user, "right"));
        } finally {
            StandInServer.start();
        }
        assertEquals("", submit(screen, user, "right"));
        confirmBindSuccess(screen);
        // An account bind reports message type 2, while the register bind above reported 4.
        assertEquals(2, loggedIn.getMessageType());
    }

    @Test
    public void facebookBindOfATokenBindsTheGuest() throws Exception {
        SelectBindActivity screen = checkedSelectBind();
        // The static bind is called directly with a new token on each run, without going through a
        // Facebook login. The reported user then has type "2" and an empty email.
        AccountBindingActivity.bindFaceBookAccount(screen, 2, "tok" + System.nanoTime(), null);
        awaitProgress();
        confirmBindSuccess(screen);
        assertEquals("2", loggedIn.getUserType());
        assertEquals("", loggedIn.getEmail());
    }

    @Test
    public void facebookBindWhoseProfileRequestFailsClosesItsProgress() throws Exception {
        SelectBindActivity screen = checkedSelectBind();
        // A session is opened from a test-user token, and the SDK is pointed at the domain
        // "invalid" so that the profile request fails. The test passes if the progress dialog
        // still closes within Loop's five seconds.
        Session session = Session.openActiveSessionWithAccessToken(screen, AccessToken.createFromExistingAccessToken("token",
                null, null, AccessTokenSource.TEST_USER, Arrays.asList("public_profile")), null);
        Settings.setFacebookDomain("invalid");
        try {
            screen.onSessionLoginStateChange(session, SessionState.OPENED, null);
            awaitProgress();
        } finally {
            // The default domain is restored and the session cleared so that later tests do not
            // inherit them.
            Settings.setFacebookDomain("facebook.com");
            session.closeAndClearTokenInformation();
        }
    }

    @Test
    public void topUpFormLoadsTheRechargePageWithTheTypedValues() {
        // Only the user id and name are typed. The appid, sid and usertype values in the page URL
        // come from the screen itself.
        TopupParamActivity screen = start(TopupParamActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.edt_topup_param_userid)).setText("777");
        ((EditText) screen.findViewById(R.id.edt_topup_param_username)).setText("Ann Lee");
        screen.findViewById(R.id.btn_submit).performClick();
        Uri page = rechargePage();
        assertEquals("game321-demo", page.getQueryParameter("appid"));
        assertEquals("777", page.getQueryParameter("userid"));
        assertEquals("1", page.getQueryParameter("sid"));
        // The space in "Ann Lee" is encoded in the loaded URL, and getQueryParameter decodes it
        // back.
        assertEquals("Ann Lee", page.getQueryParameter("username"));
        assertEquals("ngames", page.getQueryParameter("usertype"));
    }
}
