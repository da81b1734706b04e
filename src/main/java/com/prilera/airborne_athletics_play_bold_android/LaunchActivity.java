package com.prilera.airborne_athletics_play_bold_android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Fragments.SettingsFragment;

/**
 * This is the launch activity. It is responsible for displaying a splash screen and will send you to the appropriate activity according to if a user is logged in or not.
 */
public class LaunchActivity extends AppCompatActivity {
    private DBService dbService;
    private Handler handler;
    /**
     * Log lines from this activity appear under the SettingsFragment tag.
     */
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * creates splash screen and gets an instance of DBService
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        // setStatusBarColor exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        dbService = DBService.getInstance(getApplicationContext());
        // The Handler is created on the main thread, so checkLogin runs on the UI thread after
        // 4000 ms of splash.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLogin();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, e.g. with Back, drops the pending checkLogin.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * check if the user chose remember me while logging in. if not nuke their token.
     */
    private void checkLogin() {
        // "MyPref" is the same file LoginActivity writes rememberMe and the saved URL into.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        boolean remember = prefs.getBoolean("rememberMe", false);
        Log.d(TAG, "Remember me? " + prefs.getBoolean("rememberMe", false));
        // Clearing "MyPref" also removes authToken and the saved URL, so the token read below is
        // null and the user is sent to login.
        if (!remember) {
            prefs.edit().clear().apply();
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            defaultPrefs.edit().clear().apply();
        }
        // Read after the possible clear, so a user who was not remembered always lands on
        // LoginActivity.
        DBService.authToken = prefs.getString("authToken", null);
        if (DBService.authToken == null) {
            Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Finishing here keeps the back button from returning to the splash screen.
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
            startActivity(intent);

        }

    }
}
