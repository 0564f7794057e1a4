/*
 * Checks FBShareHelper.shareFacebook on one Robolectric activity, once with an active Facebook
 * session and once without. With a session opened from a test-user token, the shared values appear
 * as query parameters of the URL held by the WebDialog it shows. With no active session, the
 * helper starts com.facebook.LoginActivity instead and sets isIntentLoginToShare.
 */
package com.weldavel.game321sdk.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FBShareHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private FBShareHelper share() {
        // onCreate runs with no saved state before sharing, as it would in an activity's
        // lifecycle.
        FBShareHelper helper = new FBShareHelper(activity, null);
        helper.onCreate(null);
        helper.shareFacebook(activity, "Dragon", "Level 10", "A new record", "http://example.org/dragon");
        return helper;
    }

    @Test
    public void withAnOpenSessionTheFeedDialogCarriesTheShare() {
        Session.openActiveSessionWithAccessToken(activity, AccessToken.createFromExistingAccessToken("token", null, null,
                AccessTokenSource.TEST_USER, Arrays.asList("public_profile")), null);
        share();
        // The dialog's URL is read from its url field by reflection and then parsed like any other
        // URI.
        Uri feed = Uri.parse((String) ReflectionHelpers.getField((WebDialog) ShadowDialog.getLatestDialog(), "url"));
        assertEquals("Dragon", feed.getQueryParameter("name"));
        assertEquals("Level 10", feed.getQueryParameter("caption"));
        assertEquals("A new record", feed.getQueryParameter("description"));
        assertEquals("http://example.org/dragon", feed.getQueryParameter("link"));
    }

    @Test
    public void withNoSessionItStartsTheFacebookLogin() {
        // No active session is left, so the helper has to start a login before it can share.
        Session.setActiveSession(null);
        FBShareHelper helper = share();
        assertEquals("com.facebook.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag is read directly and must be true once the login was started from a share.
        assertEquals(true, helper.isIntentLoginToShare);
    }
}
