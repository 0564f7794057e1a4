/*
 * Launches DragonActivity, then calls its static bridge in the order a game would: shop setup,
 * init, login, recharge user info, payment, member center and logout. Each call names the Unity
 * callbacks for its outcomes, and runMainLooper gives server replies time to arrive between steps.
 * Nothing is asserted, so the test fails only if a call throws.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinevia.sdk.DragonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * Plays Unity's part: Android launches the game's DragonActivity, then the game calls the bridge.
 * What Unity receives is printed by the UnityPlayer stand-in. Run: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    /** Lets the main looper run for half a second, while the server answers. */
    static void runMainLooper() throws InterruptedException {
        // Each round runs the queued main-looper work and then sleeps 10 ms so that replies posted
        // from other threads can arrive. Fifty rounds make the half second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playUnity() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(DragonActivity.class).setup();
        // gold60 from this product list is the product that the payment below names.
        DragonActivity.SDKInit_Shop("", "gold60:Gold60:1_gem300:Gem300:1", "onShop", "onShopFail");
        DragonActivity.SDKInit("GameSDK", "onInit", "onInitFail");
        DragonActivity.SDKLogin("onLogin", "onLoginFail", "onSystemFail");
        runMainLooper();
        DragonActivity.SDKSetRechargeUserInfo("onSet", "onSetFail", "role1", "Hero", "1");
        DragonActivity.SDKPayment("onPay", "onPayFail", "onSystemFail", "0.99", "Gold 60", "cp", "1", "gold60");
        runMainLooper();
        DragonActivity.SDKEnterMemberCenter("onCenter", "onSystemFail", "onCenterLogout");
        runMainLooper();
        // No looper wait follows logout, so its callbacks are never awaited.
        DragonActivity.SDKLogout("onLogout", "onLogoutFail", "onSystemFail");
    }
}
