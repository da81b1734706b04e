/*
 * Collects a username and password and asks DBService for an access token. While it is resumed the
 * activity is a DBService listener, and the result comes back through loginHandler. On success it
 * stores the remember-me choice in the "MyPref" preferences and opens MainActivity; on failure it
 * shows a toast and leaves the form usable. Tapping the logo seven times shows a hidden
 * environment picker, which sets DBService.BASE_URL and the sign-up URL and saves the base URL.
 * Opening the screen and tapping Login are both reported to the analytics tracker.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * This activity is responsible for allowing the user to log in
 */
public class LoginActivity extends AppCompatActivity implements DBService.IDataService{
    RadioButton mDevButton;
    RadioButton mStageButton;
    RadioButton mQAButton;
    RadioButton mProdButton;
    /**
     * Holds the checked radio id when Select is pressed; getCheckedRadioButtonId gives -1 when
     * nothing is checked.
     */
    private int mSelectedRadioId;
    TextInputEditText mUsername;
    TextInputEditText mPassword;
    Button mLoginButton;
    Button mSelectButton;
    ProgressBar mProgressBar;
    RadioGroup mEnvironmentGroup;
    Button mDrDishLogo;
    AppCompatCheckBox checkBox;
    private DBService dbService;
    /**
     * Logo taps since the last environment selection; SelectListener sets it back to zero.
     */
    private int mTapCount = 0;
    Button mForgotButton;
    Button signUpButton;
    /**
     * Opened by the sign-up button; it starts as the production sign-up URL and changes only when
     * an environment is selected.
     */
    String signUpUrl;
    private Tracker mTracker;

    private static final String TAG = "LoginActivity";

    /**
     * initialize Google Analytics and DBService
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbService = DBService.getInstance(getApplicationContext());
        Log.i(TAG, "onCreate: CREATING LOGIN");
        mEnvironmentGroup = (RadioGroup) findViewById(R.id.environment_group);
        mDevButton = (RadioButton) findViewById(R.id.dev_button);
        mStageButton = (RadioButton) findViewById(R.id.stage_button);
        mQAButton = (RadioButton) findViewById(R.id.qa_button);
        mProdButton = (RadioButton) findViewById(R.id.prod_button);
        mSelectButton = (Button) findViewById(R.id.select_button);
        mSelectButton.setOnClickListener(new SelectListener());
        mUsername = (TextInputEditText) findViewById(R.id.username);
        mPassword = (TextInputEditText) findViewById(R.id.password);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mLoginButton = (Button) findViewById(R.id.login);
        mProgressBar = (ProgressBar) findViewById(R.id.login_pb);
        mDrDishLogo = (Button) findViewById(R.id.dr_dish_logo);
        mDrDishLogo.setOnClickListener(new DrDishLogoListener());
        // Indeterminate because the login request reports no progress, only completion.
        mProgressBar.setIndeterminate(true);
        mLoginButton.setOnClickListener(new LoginButtonListener());
        signUpButton = (Button) findViewById(R.id.signup);
        signUpUrl = getApplicationContext().getString(R.string.prod_signup_url);
        signUpButton.setOnClickListener(new SignUpButtonListener());
        mForgotButton = (Button) findViewById(R.id.forgotPassword);
        // OR-ing the underline flag keeps the button's existing paint flags.
        mForgotButton.setPaintFlags(mForgotButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mForgotButton.setOnClickListener(new ForgotButtonListener());
        checkBox = (AppCompatCheckBox) findViewById(R.id.remember_me);
        // The cast works only while the manifest declares AnalyticsApplication as the application
        // class.
        mTracker=((AnalyticsApplication)getApplication()).getDefaultTracker();
        Log.i(TAG, "Setting screen name: Login View");
        mTracker.setScreenName("Login View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so this activity is registered only while it is
        // resumed.
        dbService.addListener(this); // add login activity as a listener
    }

    @Override
    protected void onPause() {
        super.onPause();
        dbService.removeListener(this);
    }

    /**
     * Called when a login attempt finishes.
     * @param loggedIn
     */
    @Override
    public void loginHandler(boolean loggedIn) {
        // Runs on both outcomes, so a failed attempt leaves the form editable for a retry.
        enableFields();
        if (loggedIn) {
            // Saved only after a successful login; LaunchActivity.checkLogin reads it at the next
            // start and clears MyPref and the default preferences when it is false.
            boolean remember = checkBox.isChecked(); // save if user wants to be remembered
            Log.d(TAG, "Should remember me? " + remember);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("rememberMe", remember).apply();
            Toast.makeText(this, "Success!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // finish removes the login screen, so Back from MainActivity does not return here.
            finish();
        } else {
            Toast.makeText(this, "Incorrect Username or Password", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * enable fields when destroying activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        enableFields();
    }

    private void enableFields() {
        Log.i(TAG, "enableFields: ");
        if (fieldsNotNull()) {
            mProgressBar.setVisibility(View.GONE);
            mUsername.setEnabled(true);
            mPassword.setEnabled(true);
            mLoginButton.setEnabled(true);
        }
    }

    private void disableFields() {
        Log.i(TAG, "disableFields: ");
        if (fieldsNotNull()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mUsername.setEnabled(false);
            mPassword.setEnabled(false);
            mLoginButton.setEnabled(false);
        }
    }

    /**
     * When any view is null, enableFields and disableFields do nothing instead of throwing.
     */
    private boolean fieldsNotNull() {
        return mProgressBar != null && mUsername != null && mPassword != null && mLoginButton != null;
    }

    /**
     * This screen uses only the login result, so this and the other IDataService callbacks below
     * are empty.
     */
    @Override
    public void logOut() {

    }

    @Override
    public void onCategoryComplete(List<WorkoutCategoriesQuery.Category> categories,
            List<WorkoutCategoriesQuery.WorkoutProgram> programs) {

    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> teams) {

    }

    @Override
    public void onWorkoutSaveComplete() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Maps the checked radio to a base URL and a sign-up URL. With nothing checked (-1) neither
     * URL changes, but the current BASE_URL is still saved and the picker is hidden.
     */
    private class SelectListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Resetting means seven more logo taps are needed to show the picker again.
            mTapCount = 0;
            mSelectedRadioId = mEnvironmentGroup.getCheckedRadioButtonId();
            if (mSelectedRadioId == R.id.prod_button) {
                dbService.BASE_URL = getApplicationContext().getString(R.string.prod_url);
                signUpUrl = getApplicationContext().getString(R.string.prod_signup_url);
            } else if (mSelectedRadioId == R.id.dev_button) {
                dbService.BASE_URL = getApplicationContext().getString(R.string.dev_url);
                signUpUrl = getApplicationContext().getString(R.string.dev_signup_url);
            } else if (mSelectedRadioId == R.id.stage_button) {
                dbService.BASE_URL = getApplicationContext().getString(R.string.stage_url);
                signUpUrl = getApplicationContext().getString(R.string.stage_signup_url);
            } else if (mSelectedRadioId == R.id.qa_button) {
                dbService.BASE_URL = getApplicationContext().getString(R.string.qa_url);
                signUpUrl = getApplicationContext().getString(R.string.qa_signup_url);
            }
            // The saved_url entry lives in MyPref, which LaunchActivity clears when remember-me is
            // off.
            SharedPreferences.Editor editor = getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString(getApplicationContext().getString(R.string.saved_url), dbService.BASE_URL);
            editor.apply();
            mEnvironmentGroup.setVisibility(View.GONE);
        }
    }

    private class DrDishLogoListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mTapCount++;
            // Taps one to six do nothing; the seventh and every later tap pre-check the radio that
            // matches the current BASE_URL and show the picker. If BASE_URL matches none of the
            // four URLs, no radio is changed.
            if (mTapCount >= 7) {
                if (dbService.BASE_URL.equals(getApplicationContext().getString(R.string.prod_url))) {
                    mProdButton.setChecked(true);
                } else if (dbService.BASE_URL.equals(getApplicationContext().getString(R.string.dev_url))) {
                    mDevButton.setChecked(true);
                } else if (dbService.BASE_URL.equals(getApplicationContext().getString(R.string.stage_url))) {
                    mStageButton.setChecked(true);
                } else if (dbService.BASE_URL.equals(getApplicationContext().getString(R.string.qa_url))) {
                    mQAButton.setChecked(true);
                }
                mEnvironmentGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private class LoginButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Both fields are trimmed, so leading and trailing spaces never reach the token
            // request, even in a password.
            String username = mUsername.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            // Disabling before the request blocks a second submit while one is pending;
            // loginHandler re-enables the fields.
            disableFields();
            DBService.getInstance(LoginActivity.this).getAccessToken(username, password);
            // This event is sent on every tap, whatever the login outcome.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Login Tapped")
                    .build());
        }
    }

    private class ForgotButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // This reset page is fixed and does not follow the environment picker, unlike the
            // sign-up link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/auth/realms/main/login-actions/reset-credentials?client_id=mobile"));
            startActivity(intent);
        }
    }

    private class SignUpButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(signUpUrl));
            startActivity(intent);
        }
    }
}
