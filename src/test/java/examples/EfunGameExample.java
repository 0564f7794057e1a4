/*
 * Registers itself with CallBackServer as the Efun login listener, keeps the LoginParameters it
 * receives and pays with their user id. The Pubgame login that LoginActivity starts for result is
 * answered with RESULT_OK and a PlayerID extra. Half a second of main-looper time then lets the
 * server's reply reach onEfunLogin. Results are printed rather than asserted, so the test fails
 * only on an exception, such as a null login when no reply arrived.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talnora.login.thirdplat.bean.LoginParameters;
import com.talnora.login.thirdplat.callback.CallBackServer;
import com.talnora.login.thirdplat.callback.OnEfunLoginListener;
import com.talnora.platform.activity.LoginActivity;
import com.talnora.platform.protocol.EfunPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * Plays an Efun game's part: it starts LoginActivity, answers the Pubgame login as the Pubgame
 * screen would, then pays for the Efun user it got. Run: mvn -q test -Dtest=EfunGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class EfunGameExample implements OnEfunLoginListener {
    /**
     * Null until onEfunLogin is called. playEfunGame dereferences it, so a login that never
     * arrives fails there.
     */
    private LoginParameters login;

    @Override
    public void onEfunLogin(LoginParameters parameters) {
        login = parameters;
        System.out.println("Efun login: code=" + parameters.getCode() + " userId=" + parameters.getUserId()
                + " thirdPlateId=" + parameters.getThirdPlateId());
    }

    @Test
    public void playEfunGame() throws Exception {
        StandInServer.start();
        CallBackServer.getInstance(null).setOnEfunLoginListener(this);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent that LoginActivity started for result is taken, so the reply below is
        // delivered against its request.
        Intent pubgameLogin = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pubgameLogin, Activity.RESULT_OK, new Intent().putExtra("PlayerID", "player42"));
        UnityGameExample.runMainLooper();

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The user id comes from the Efun login; the other arguments are fixed for this run.
        EfunPlatform.getInstance().efunGooglePay(game, login.getUserId(), "gem60", "s1", "10", "Hero", "", "role1");
        UnityGameExample.runMainLooper();
        // The payment ends in a Pubgame purchase intent started for result from the game activity,
        // and its action and extras are printed.
        Intent purchase = shadowOf(game).getNextStartedActivityForResult().intent;
        System.out.println("Pubgame purchase started: " + purchase.getAction() + " " + purchase.getExtras());
    }
}
