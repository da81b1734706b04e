/*
 * Drives LoginActivity and LaunchActivity through Phone against the Backend that OnBackend starts,
 * then checks toasts, the current activity and the "MyPref" preferences. The sign-in test keeps
 * one Phone across a refused attempt and an accepted one, so the username typed first is reused.
 * The two start-up tests set up the saved token before LaunchActivity starts. One of them first
 * gets a real token and then calls forgetDBService, so the singleton is rebuilt from the edited
 * preferences instead of keeping the token it holds in memory.
 */
package com.prilera.airborne_athletics_play_bold_android;

import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.stubs.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing in (LoginActivity), the environment picker and links, and the session kept at start. */
public class LoginTest extends OnBackend {

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensMain() throws Exception {
        phone = new Phone().start(LoginActivity.class);
        phone.type("username", "player");
        phone.type("password", "nope");
        phone.tap("login");
        // The refused attempt is recognised by its toast, because the screen is expected to stay
        // on LoginActivity.
        until(() -> "Incorrect Username or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.activity() instanceof LoginActivity);

        phone.type("password", "player123");
        // Tapping remember_me before the second login is what makes rememberMe true in the checks
        // below.
        phone.tap("remember_me");
        phone.tap("login");
        until(() -> phone.activity() instanceof MainActivity);
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("rememberMe", false));
        // The token saved to preferences must be the same one DBService holds in its static field
        // after login.
        assertEquals(DBService.authToken, prefs().getString("authToken", null));
    }

    @Test
    public void sevenLogoTapsShowThePickerAndSelectSavesDevAndItsSignUpPage() throws Exception {
        phone = new Phone().start(LoginActivity.class);
        // Six taps must not open the picker; the next single tap does.
        for (int i = 0; i < 6; i++) {
            phone.tap("dr_dish_logo");
        }
        assertNull(phone.find("Dev"));
        phone.tap("dr_dish_logo");
        phone.tap("Dev");
        phone.tap("Select");

        String dev = app.getString(R.string.dev_url);
        assertEquals(dev, db().BASE_URL);
        assertEquals(dev, prefs().getString(app.getString(R.string.saved_url), null));
        assertNull(phone.find("Dev"));
        phone.tap("Sign Up");
        // The last entry of openedUrls is the page the link just asked to open.
        assertEquals(app.getString(R.string.dev_signup_url), phone.openedUrls.get(phone.openedUrls.size() - 1));
        phone.tap("Forgot Password?");
        assertTrue(phone.openedUrls.get(phone.openedUrls.size() - 1).contains("reset-credentials?client_id=mobile"));
    }

    @Test
    public void expiredRememberedTokenIsRefreshedAtStart() throws Exception {
        db().getAccessToken("player", "player123");
        // getAccessToken answers asynchronously, so the test waits for the preference before
        // reading it.
        until(() -> prefs().getString("authToken", null) != null);
        String expired = prefs().getString("authToken", null);
        // An expiration of 0 together with rememberMe is the state the start-up refresh acts on.
        // commit writes it synchronously, before LaunchActivity reads it.
        prefs().edit().putLong("authTokenExpiration", 0).putBoolean("rememberMe", true).commit();
        // Without this, the singleton would keep the token it already holds and would have nothing
        // to refresh.
        forgetDBService();

        phone = new Phone().start(LaunchActivity.class);
        until(() -> phone.activity() instanceof MainActivity);
        // CONDITIONING appears only once the home list has loaded after the refresh.
        assertTrue(phone.waitForText("CONDITIONING", 5));
        assertNotEquals(expired, prefs().getString("authToken", null));
    }

    @Test
    public void failedRefreshAtStartEndsAtLogin() throws Exception {
        // The saved full token has the refresh token "unknown", so the refresh at start is
        // expected to fail.
        prefs().edit().putString("authToken", "old").putLong("authTokenExpiration", 0).putBoolean("rememberMe", true)
                .putString("fullAccessToken", "{\"access_token\":\"old\",\"refresh_token\":\"unknown\",\"expires_in\":300}").commit();

        phone = new Phone().start(LaunchActivity.class);
        // A fixed wait gives the failed refresh and the switch of screens time to finish before
        // the checks.
        phone.waitSeconds(4.5);
        assertTrue(phone.activity() instanceof LoginActivity);
        // The failed refresh must also clear the saved token.
        assertNull(prefs().getString("authToken", null));
    }
}
