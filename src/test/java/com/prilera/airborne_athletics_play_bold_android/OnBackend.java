/*
 * Gives each test class one Backend started on port 0 and shared by all of its tests. Before each
 * test it resets Phone's static state and saves the Backend's address as the app's environment URL
 * under R.string.saved_url. Tests reach DBService through db(), which returns the process-wide
 * instance. forgetDBService clears that instance by reflection, so the next call rebuilds it from
 * the preferences. The helpers wait for asynchronous work by stepping the Robolectric main looper
 * (through Phone when one exists) and read the screen through fragments and view texts. After each
 * test, every open activity is finished.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.stubs.Backend;
import com.prilera.airborne_athletics_play_bold_android.stubs.Phone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app against the backend stand-in: one stand-in per test class on a free port, the app's
 * saved environment pointed at it, and a fresh DBService (a process-wide singleton) per test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public abstract class OnBackend {
    /**
     * Static and shared by every test of a class; a test that stops it must start a new one before
     * it ends.
     */
    static Backend backend;
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the test or by logIn; until and closeApp behave differently depending on whether it
     * is null.
     */
    protected Phone phone;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() throws Exception {
        Phone.resetStatics();
        // Written before any DBService is built in the test, so an instance built later reads this
        // Backend's address.
        prefs().edit().putString(app.getString(R.string.saved_url), url()).commit();
    }

    /** The next DBService.getInstance builds a new one from the saved preferences. */
    protected static void forgetDBService() throws ReflectiveOperationException {
        // The static field is looked up by the name "Instance"; if it is renamed in DBService,
        // this throws NoSuchFieldException at run time.
        Field instance = DBService.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Closes what the test left open, so no screen of it draws during the next test. */
    @After
    public void closeApp() {
        // Loops because finishing the top activity can reveal another one; settle runs the looper
        // so the finish takes effect, and the loop ends only when phone.activity() returns null.
        while (phone != null && phone.activity() != null) {
            phone.activity().finish();
            phone.settle();
        }
    }

    protected String url() {
        return "http://localhost:" + backend.port();
    }

    protected SharedPreferences prefs() {
        // Every preference read and edit in the tests goes through this one private file.
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    protected DBService db() {
        // Returns the existing singleton, or a new one built from the preferences after
        // forgetDBService has cleared it.
        return DBService.getInstance(app);
    }

    /** Logs in on LoginActivity and waits until the home list and the profile have loaded. */
    protected void logIn(String user, String password) throws InterruptedException {
        phone = new Phone().start(LoginActivity.class);
        phone.type("username", user);
        phone.type("password", password);
        phone.tap("login");
        // Up to ten seconds for the home list, then a wait for user_id as the sign that the
        // profile has also been stored.
        assertTrue(phone.waitForText("CONDITIONING", 10));
        until(() -> prefs().getString("user_id", null) != null);
    }

    /** Lets time pass until the condition holds, failing after ten seconds. */
    protected void until(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 0.1 s make the ten-second limit; the condition is checked before each
        // round, so a condition that already holds costs no time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            if (phone != null) {
                phone.waitSeconds(0.1);
            } else {
                // Without a phone, 100 ms of main-looper time is run, and the 30 ms real sleep
                // lets work on other threads go on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
        }
        // Checked once more after the loop, so a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    protected <T extends Fragment> T shown(Class<T> type) {
        // Returns the first visible fragment of the type, or null; the cast requires the current
        // activity to be a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The shown texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty TextViews count, including subclasses such as Button; isShown also
        // checks the ancestors, so a hidden parent hides all of its children's texts.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first recursion: a view's own text comes before its children's, and the
            // children are taken in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
