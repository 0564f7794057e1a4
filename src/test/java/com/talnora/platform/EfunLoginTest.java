/*
 * Robolectric tests of the Efun login screen and EfunPlatform against StandInServer. Each test
 * starts the server and registers a listener that records every login result, including null for a
 * cancel. answerPubgameLogin builds a LoginActivity, takes the Pubgame login intent it started,
 * returns a result carrying a PlayerID, and waits until the screen finishes or a toast appears;
 * the last test drives the platform directly and then pays.
 */
package com.talnora.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talnora.login.thirdplat.bean.LoginParameters;
import com.talnora.login.thirdplat.callback.CallBackServer;
import com.talnora.platform.activity.LoginActivity;
import com.talnora.platform.protocol.EfunPlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.Loop;
import stubs.StandInServer;

/** The Efun login screen and EfunPlatform against the stand-in Efun login server. */
@RunWith(RobolectricTestRunner.class)
public class EfunLoginTest {
    private final List<LoginParameters> logins = new ArrayList<LoginParameters>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The method reference appends each reported result, so tests read the results in order.
        CallBackServer.getInstance(null).setOnEfunLoginListener(logins::add);
    }

    /** Answers the Pubgame login that the screen started, as the Pubgame screen would. */
    private static LoginActivity answerPubgameLogin(int resultCode, String playerId) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen starts the Pubgame login for a result as soon as it is created; checking the
        // action shows that it delegates there.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.pubgame.sdk.LOGIN", login.getAction());
        shadowOf(screen).receiveResult(login, resultCode, new Intent().putExtra("PlayerID", playerId));
        // The result goes to the server on another thread, so the wait ends on either outcome,
        // finishing or a toast.
        Loop.until(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void loginScreenClosesOnNewAndKnownPlayers() throws Exception {
        // nanoTime gives a fresh player id, so the first login is new to the server and the second
        // finds it known.
        String player = "p" + System.nanoTime();
        assertTrue(answerPubgameLogin(Activity.RESULT_OK, player).isFinishing());
        assertTrue(answerPubgameLogin(Activity.RESULT_OK, player).isFinishing());
        // A new player is answered 1000, the same player again 1006, and both close the screen.
        assertEquals("1000", logins.get(0).getCode());
        assertEquals("1006", logins.get(1).getCode());
        assertEquals(player, logins.get(1).getThirdPlateId());
        // The server has stored this advertiser value for the player.
        assertEquals("lz$$lz_lzqj", StandInServer.advertiserOf(player));
    }

    @Test
    public void loginScreenShowsAnotherCodesMessageAndStays() throws Exception {
        // An empty player id gets another code; its message is toasted, the screen stays and the
        // listener hears nothing.
        assertFalse(answerPubgameLogin(Activity.RESULT_OK, "").isFinishing());
        assertEquals("player id is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void loginScreenShowsTheNetworkErrorWhenNoJsonComesBack() throws Exception {
        // With the server stopped no JSON comes back; it is restarted in finally so later tests
        // find it running.
        StandInServer.stop();
        try {
            assertTrue(answerPubgameLogin(Activity.RESULT_OK, "p1").isFinishing());
        } finally {
            StandInServer.start();
        }
        assertEquals("Network error, please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void cancelledLoginTellsTheListener() throws Exception {
        // A cancelled Pubgame login closes the screen and reports a single null result.
        assertTrue(answerPubgameLogin(Activity.RESULT_CANCELED, null).isFinishing());
        assertEquals(1, logins.size());
        assertNull(logins.get(0));
    }

    @Test
    public void platformLogsInThenPaysForTheMappedPlayer() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String player = "p" + System.nanoTime();
        // The login starts from a plain activity; its result is then passed to the platform with
        // request code 100.
        EfunPlatform.getInstance().efunLogin(game, logins::add);
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        EfunPlatform.getInstance().efunOnActivityResult(game, 100, Activity.RESULT_OK, new Intent().putExtra("PlayerID", player));
        Loop.until(() -> logins.size() == 1);
        assertEquals("com.pubgame.sdk.LOGIN", login.getAction());
        assertEquals("1000", logins.get(0).getCode());

        // Pays with the user id from the login; the purchase intent carries the mapped player, the
        // credit id and the game code.
        EfunPlatform.getInstance().efunGooglePay(game, logins.get(0).getUserId(), "gem60", "s1", "10", "Hero", "", "r1");
        Loop.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent purchase = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(player, purchase.getStringExtra("UserId"));
        assertEquals("gem60", purchase.getStringExtra("CreditId"));
        assertEquals("lzqj", purchase.getStringExtra("GameCode"));

        // An unknown user id maps to no player: the efun log shows null and no purchase starts.
        EfunPlatform.getInstance().efunGooglePay(game, "E-unknown", "gem60", "s1", "10", "Hero", "", "r1");
        Loop.until(() -> ShadowLog.getLogsForTag("efun").stream().anyMatch(l -> l.msg.equals("lz_userId:null")));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }
}
