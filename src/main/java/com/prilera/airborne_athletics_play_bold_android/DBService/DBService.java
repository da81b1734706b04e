/*
 * Serves as the app's single data layer. It logs in through a form-encoded token request sent with
 * Volley, keeps the token response in the "MyPref" preferences, and builds an Apollo GraphQL
 * client that sends that token as a bearer header. Once a client exists, the query methods load
 * the signed-in person, coached teams, workout categories and single workouts, turn a workout into
 * Drill segments, and upload recorded shot events. Results and failures reach weakly held
 * IDataService listeners, and the Apollo results are posted to the main thread. Selection state
 * (category, workout, flattened segments, drill id, player id) is kept in fields for screens to
 * read after the callbacks fire.
 */
package com.prilera.airborne_athletics_play_bold_android.DBService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.LruCache;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.DataModels.SegmentType;
import com.prilera.airborne_athletics_play_bold_android.DataModels.auth.AccessToken;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.DrillCallback;
import com.prilera.airborne_athletics_play_bold_android.LoginActivity;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.AssignProgramMutation;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.M1Mutation;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutProgramQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutQuery;
import com.prilera.airborne_athletics_play_bold_android.api.type.CustomType;
import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.prilera.airborne_athletics_play_bold_android.api.type.DrillAction;
import com.prilera.airborne_athletics_play_bold_android.api.type.DrillLocationAction;
import com.prilera.airborne_athletics_play_bold_android.api.type.SessionMetadata;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.CustomTypeAdapter;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One shared instance, created only through getInstance. It owns the Volley queue, the Apollo
 * client and the cached query results that every screen reads.
 */
public class DBService {
    private static final String TAG = DBService.class.getSimpleName();
    /**
     * Created lazily by getInstance and kept for the life of the process, so every caller sees the
     * same token, client and cached lists.
     */
    private static DBService Instance;
    /**
     * Shares the Volley request queue, with an in-memory bitmap cache built in the constructor.
     */
    private ImageLoader ImageLoader;
    private RequestQueue RequestQueue;

    /**
     * The bearer token. It is read from preferences at construction and replaced by each
     * successful login or refresh. Because setupApollo captures it when the client is built,
     * changing this field alone does not change the header the client sends.
     */
    public static String authToken;
    /**
     * The whole token response parsed by Gson. Its refresh token drives refreshAccessToken, and
     * getTmsAccessToken serializes it back to JSON. It stays null until a saved response is found
     * or a login succeeds.
     */
    private AccessToken accessToken;
    private List<WorkoutCategoriesQuery.Category> workoutCategories;
    private List<WorkoutCategoriesQuery.WorkoutProgram> programs;
    private List<GroupsAndMembersQuery.Team> teams;
    private WorkoutCategoriesQuery.Category selectedCategory;
    private Drill selectedWorkout;
    private ArrayList<SegmentType> segments;

    /**
     * Held weakly and always set to the application context, so the long-lived singleton keeps no
     * activity alive. getContext returns null once the reference is cleared.
     */
    private WeakReference<Context> mContext;
    /**
     * Each listener is wrapped in a WeakReference, so a screen that is never removed can still be
     * collected. The notify methods skip cleared entries, and removeListener prunes them.
     */
    private final List<WeakReference<IDataService>> mListeners;

    /**
     * Pattern with a space between date and time and no zone field, so values are parsed and
     * formatted in the device's default time zone. It is shared by the Apollo DATETIME adapter.
     */
    SimpleDateFormat ISO8601DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * "0" means no workout is linked. getDrill sets the loaded workout's id, uploadWorkout adds it
     * as workoutId only when it is not "0", and a successful save resets it to "0".
     */
    public String drillId = "0";
    /**
     * An empty string means no player is chosen. saveForSelectedPlayer uploads for this id and
     * then empties it.
     */
    public String selectedPlayerId = "";

    //When set, the next drill start event is skipped.
    public boolean restart = false;

    private ApolloClient apolloClient;

    /**
     * Server root read from preferences, with the prod_url resource as the default. Both the token
     * endpoint and "/graphql" are appended to it. A client keeps the URL it was built with.
     */
    public String BASE_URL;

    /**
     * The context is stored before getRequestQueue runs, because that method needs getContext to
     * build the queue. Without it the queue would stay null and the first login would fail.
     */
    private DBService(Context context)    {
        mContext = new WeakReference<>(context.getApplicationContext());
        RequestQueue = getRequestQueue();
        segments = new ArrayList<>();

        this.workoutCategories = new ArrayList<>();
        this.programs = new ArrayList<>();
        this.teams = new ArrayList<>();
        mListeners = new ArrayList<>();

        if (getContext() != null) {
            SharedPreferences pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // The saved URL key and its default both come from string resources. A URL saved
            // earlier therefore overrides the bundled production URL until the preferences are
            // cleared.
            BASE_URL = pref.getString(getContext().getString(R.string.saved_url), getContext().getString(R.string.prod_url));
            authToken = pref.getString("authToken", null);
            Gson gson = new Gson();
            // A missing "fullAccessToken" entry makes fromJson return null, which leaves
            // accessToken null. No refresh can be attempted in that case.
            accessToken = gson.fromJson(pref.getString("fullAccessToken", null), AccessToken.class);

            // Only a saved token leads to a client. With no token, or with the literal text
            // "null", apolloClient stays null and every query method does nothing until
            // getAccessToken succeeds.
            if (authToken != null && !authToken.equals("null")) {
                long expiration = pref.getLong("authTokenExpiration", 0);
                long now = new Date().getTime();

                // Remaining lifetime in milliseconds. A missing expiration defaults to 0, which
                // makes it far negative and forces a refresh. Example: 5,400,000 ms left logs "1
                // hours", because the long division truncates.
                long expires = expiration - now;
                Log.d(TAG, "DBService: expires: " + (expires / (1000 * 60 * 60)) + " hours");

                // The refresh runs asynchronously, so apolloClient is still null when the
                // constructor returns and queries made meanwhile are skipped. An expired token
                // with no parsed accessToken falls to the else branch and is used as it is.
                if(expires < 0 && accessToken != null) {
                    Log.d(TAG, "DBService: refreshing token");
                    refreshAccessToken(accessToken.getRefreshToken());
                } else {
                    Log.d(TAG, "DBService: using existing token");
                    apolloClient = setupApollo(authToken);
                }
            }
        }

        // Volley's ImageLoader asks this cache before fetching a URL and stores each decoded
        // bitmap here afterwards.
        ImageLoader = new ImageLoader(RequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the limit of 20 counts entries rather than bytes. The
            // least recently used bitmap is evicted when a 21st is added.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Returns null either when no reference was ever set or when the application context has been
     * collected. Only the first case is logged.
     */
    private Context getContext() {
        if (mContext != null) {
            Context context = mContext.get();
            if (context != null) {
                return context;
            }
        } else {
            Log.w(TAG, "Warning: Context is null.");
        }
        return null;
    }

    /**
     * The token is captured by the interceptor when the client is built. A new client must
     * therefore be built after every token change, which the login and refresh success handlers
     * do.
     */
    private ApolloClient setupApollo(String authToken) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Both headers are added to every GraphQL request this client sends, including
                // mutations.
                okhttp3.Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer " + authToken)
                        .build();
                return chain.proceed(request);
            }
        };

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // Datetime values go through the synchronized adapter, and event JSON goes through the
        // pass-through adapter below.
        return ApolloClient.builder()
                .serverUrl(BASE_URL + "/graphql")
                .okHttpClient(client)
                .addCustomTypeAdapter(CustomType.DATETIME, customTypeAdapter)
                .addCustomTypeAdapter(CustomType.EVENTJSON, customEventAdapter)
                .build();
    }

    //Setup converters for Apollo
    //Converter to handle date conversion and another for handling string representation of unknown object
    //The date converter is synchronized, as its one SimpleDateFormat is not safe across Apollo's threads
    CustomTypeAdapter<Date> customTypeAdapter = new CustomTypeAdapter<Date>() {
        // A value that does not match the pattern is rethrown as a RuntimeException, which fails
        // the whole Apollo response rather than yielding a null date.
        @Override
        public synchronized Date decode(String value) {
            try {
                return ISO8601DATETIMEFORMAT.parse(value);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public synchronized String encode(Date value) {
            return ISO8601DATETIMEFORMAT.format(value);
        }
    };

    /**
     * Passes EVENTJSON values through unchanged in both directions. The shot events that
     * uploadWorkout sends are already JSON strings built by formatShot.
     */
    CustomTypeAdapter<String> customEventAdapter = new CustomTypeAdapter<String>() {
        @Override
        public String decode(String value) {
            return value;
        }

        @Override
        public String encode(String value) {
            return value;
        }
    };

    /**
     * Called on every getInstance, so the latest caller's application context replaces a collected
     * one. A null context is ignored and the old reference kept.
     */
    private void setContext(Context context) {
        if (context != null) {
            mContext = new WeakReference<>(context.getApplicationContext());
        }
    }

    /**
     * Runs on the caller's thread. getGroups posts to the main thread before calling it. The list
     * size is read once, so a listener added during the loop is not reached in this pass.
     */
    private void notifyListenersTeamComplete(List<GroupsAndMembersQuery.Team> teams) {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of team complete.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.onTeamComplete(teams);
                }
            }
        }
    }

    /**
     * Passes the shared category list and the program list as they are, not copies, so listeners
     * see later refreshes of the same category list.
     */
    private void notifyListenersCategoryComplete(List<WorkoutCategoriesQuery.Category> categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of category complete.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.onCategoryComplete(categories, programs);
                }
            }
        }
    }

    /**
     * Reached after login with the result of the password grant, and after every refresh.
     * Listeners therefore cannot tell a fresh login from a refreshed token.
     */
    private void notifyListenersLoginComplete(boolean success) {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of login success.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.loginHandler(success);
                }
            }
        }
    }

    /**
     * Reached after a failed refresh and when a person query fails with no parsed token to
     * refresh.
     */
    private void notifyListenersLogOut() {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of log out.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.logOut();
                }
            }
        }
    }

    /**
     * Only reached through sendErrorToListeners, which posts it to the main thread.
     */
    private void notifyListenersOfError(String errorText) {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of error.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.showError(errorText);
                }
            }
        }
    }

    /**
     * Reached only after an upload whose reply has no GraphQL errors.
     */
    private void notifyListenersWorkoutSaveComplete() {
        Log.v(TAG, "Notifying " + mListeners.size() + " listeners of workout save complete.");
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService listener = ref.get();
                if (listener != null) {
                    listener.onWorkoutSaveComplete();
                }
            }
        }
    }

    /**
     * Compares by identity, so registering the same object twice leaves one entry. Cleared
     * references are not pruned here, only skipped.
     */
    public void addListener(IDataService listener) {
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            WeakReference<IDataService> ref = mListeners.get(i);
            if (ref != null) {
                IDataService existing = ref.get();
                if (existing == listener) {
                    return;
                }
            }
        }
        Log.v(TAG, "Added " + listener.getClass().getName() + " to listeners.");
        mListeners.add(new WeakReference<>(listener));

    }

    /**
     * Also removes every cleared reference met along the way, so calling it keeps the list from
     * growing with dead entries.
     */
    public void removeListener(IDataService listener) {
        Iterator<WeakReference<IDataService>> iterator = mListeners.iterator();
        Log.v(TAG, "Removing " + listener.getClass().getName() + " from listeners.");
        while (iterator.hasNext()) {
            IDataService curListener = iterator.next().get();
            if (curListener == listener || curListener == null) {
                iterator.remove();
            }
        }
    }

    public void setSelectedCategory(WorkoutCategoriesQuery.Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * Sends a password-grant POST to the token endpoint. On success it saves the raw response, the
     * token and its absolute expiry, builds a fresh client and reports true to loginHandler. On
     * any Volley error it reports false.
     */
    public void getAccessToken(final String username, final String password) {
        String url = BASE_URL + "/auth/realms/Airborne/protocol/openid-connect/token";
        try {

            StringRequest newReq = new StringRequest(com.android.volley.Request.Method.POST,
                    url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    SharedPreferences pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    // The raw JSON is saved so the constructor can rebuild accessToken and its
                    // refresh token on the next launch.
                    editor.putString("fullAccessToken", response);
                    Gson gson = new Gson();
                    accessToken = gson.fromJson(response, AccessToken.class);

                    Log.i(TAG, "Access Token received");
                    authToken = accessToken.getAccessToken();

                    if (getContext() != null) {
                        long now = new Date().getTime();
                        // expires_in is in seconds and is converted to an absolute
                        // epoch-millisecond expiry. Example: 300 gives now + 300,000, so the
                        // constructor refreshes once five minutes have passed.
                        long expiration = accessToken.getExpiresIn() * 1000 + now;

                        Log.d(TAG, "onResponse: now " + now);
                        Log.d(TAG, "onResponse: expiration " + expiration);

                        editor.putLong("authTokenExpiration", expiration);
                        editor.putString("authToken", authToken);

                        // One apply commits all three entries together, including fullAccessToken,
                        // which was put before the null check.
                        editor.apply();
                    }

                    // Without this new client, queries would keep sending the previous token
                    // captured by the old interceptor.
                    apolloClient = setupApollo(authToken);

                    notifyListenersLoginComplete(true);
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    notifyListenersLoginComplete(false);

                    VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
                    volleyError.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("grant_type", "password");
                    params.put("client_id", "mobile");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // Must match the form encoding of getParams. A JSON content type would not
                    // describe the body Volley sends.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };

            addToRequestQueue(newReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getAccessToken, but it uses the refresh-token grant. It is started by the
     * constructor when the saved token has expired, and by a failed person query.
     */
    private void refreshAccessToken(final String oldRefreshToken) {
        String url = BASE_URL + "/auth/realms/Airborne/protocol/openid-connect/token";

        Log.d(TAG, "refreshAccessToken: refreshing token");

        try {

            StringRequest newReq = new StringRequest(com.android.volley.Request.Method.POST,
                    url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    SharedPreferences pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("fullAccessToken", response);
                    Gson gson = new Gson();
                    accessToken = gson.fromJson(response, AccessToken.class);

                    Log.i(TAG, "Access Token received");
                    authToken = accessToken.getAccessToken();

                    if (getContext() != null) {
                        long now = new Date().getTime();
                        long expiration = accessToken.getExpiresIn() * 1000 + now;

                        Log.d(TAG, "onResponse: now " + now);
                        Log.d(TAG, "onResponse: expiration " + expiration);

                        editor.putLong("authTokenExpiration", expiration);
                        editor.putString("authToken", authToken);

                        editor.apply();
                    }

                    apolloClient = setupApollo(authToken);

                    notifyListenersLoginComplete(true);
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // A failed refresh reports a failed login and then a log out, so listeners see
                    // both, in that order. The saved token goes too, so a refresh that fails during
                    // the splash, before any screen listens, still ends at login.
                    getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().remove("authToken").apply();
                    notifyListenersLoginComplete(false);
                    notifyListenersLogOut();

                    VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
                    volleyError.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Only the refresh token is sent, with no user credentials, so this succeeds
                    // only while that refresh token is still accepted.
                    params.put("refresh_token", oldRefreshToken);
                    params.put("grant_type", "refresh_token");
                    params.put("client_id", "mobile");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };

            addToRequestQueue(newReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Used for TMS authentication
    public String getTmsAccessToken() {
        // Returns null when no token response has been parsed. Otherwise it returns the Gson JSON
        // of the parsed AccessToken, so only the fields that class maps are carried over.
        String token = null;
        Gson gson = new Gson();

        if (accessToken != null) {
            token = gson.toJson(accessToken, AccessToken.class);
        }

        return token;
    }

    /**
     * Does nothing without a client. On success it derives the coach flag, hands the person's
     * assignments to the workout manager and stores the user fields. assignProgram later reads
     * user_id from those fields.
     */
    public void getMobilePerson() {
        if(apolloClient != null)    {
            apolloClient.query(PersonQuery.builder().build()).enqueue(new ApolloCall.Callback<PersonQuery.Data>() {
                @Override
                public void onResponse(@Nonnull com.apollographql.apollo.api.Response<PersonQuery.Data> response) {
                    PersonQuery.Data data = response.data();
                    if (data != null) {
                        PersonQuery.Person person = data.person();
                        if (person != null) {
                            if (getContext() != null) {
                                boolean isCoach = false;

                                // The flag is true if any team grants "owner" or "write", compared
                                // in lower case. Example: permissions READ and WRITE give true,
                                // and READ alone gives false.
                                for (PersonQuery.Team team : person.teams()) {
                                    if (team != null && (team.permission().name().toLowerCase().equals("owner") || team.permission().name().toLowerCase().equals("write"))) {
                                        isCoach = true;
                                    }
                                }

                                // Handed on before the preferences are written, with the person's
                                // assignment list as returned.
                                AnalyticsApplication.getInstance().getTmsWorkoutManager().handleAssignments(person.assignmentsToThisPerson());

                                SharedPreferences pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("user_id", person.id());
                                editor.putString("user_first", person.firstName());
                                editor.putString("user_last", person.lastName());
                                editor.putBoolean("is_coach", isCoach);
                                editor.apply();
                            }
                        } else {
                            Log.d(TAG, "onResponse: " + data);
                            sendErrorToListeners("Unable to authenticate user.");
                        }
                    } else {
                        Log.d(TAG, "onResponse: " + response);
                        sendErrorToListeners("Unable to authenticate user.");
                    }
                }

                // Any failure, including a lost connection, is treated as an expired token while a
                // refresh token is known. The refresh's own error handler then clears the token
                // and logs out. Without a parsed token, listeners are told to log out directly.
                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    Log.e(TAG, "onFailure: ", e);

                    if(accessToken != null)  {
                        refreshAccessToken(accessToken.getRefreshToken());
                    } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                notifyListenersLogOut();
                            }
                        };
                        mainHandler.post(myRunnable);
                    }

                }
            });
        }
    }

    /**
     * Empties both the "MyPref" store (token, expiry, user fields) and the default preferences,
     * then opens LoginActivity from the application context.
     */
    private void doLogout() {

        if (getContext() != null) {
            Context context = getContext().getApplicationContext();

            //Remove token
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();

            //Clear out remaining shared preferences
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit().clear().apply();

            Intent i = new Intent(context, LoginActivity.class);
            getContext().startActivity(i);
        }

    }

    /**
     * Keeps only teams where the person has "owner" or "write" permission. Clearing first means
     * repeated calls refill rather than append. Listeners receive the same list object that
     * getTeams returns.
     */
    public void getGroups() {
        if(apolloClient != null)    {
            apolloClient.query(GroupsAndMembersQuery.builder().build()).enqueue(new ApolloCall.Callback<GroupsAndMembersQuery.Data>() {
                @Override
                public void onResponse(@Nonnull com.apollographql.apollo.api.Response<GroupsAndMembersQuery.Data> response) {
                    GroupsAndMembersQuery.Data data = response.data();
                    if (data != null) {
                        GroupsAndMembersQuery.Person person = data.person();
                        if (person != null) {
                            teams.clear();
                            Log.d(TAG, "onResponse: " + person.teams());
                            for (GroupsAndMembersQuery.Team team : person.teams()) {
                                String level = team.permission().name().toLowerCase();
                                if (level.equals("owner") || level.equals("write")) {
                                    teams.add(team);
                                }
                            }

                            // The list is filled on Apollo's callback thread, then the
                            // notification is posted so listeners can touch views.
                            Handler mainHandler = new Handler(Looper.getMainLooper());

                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("UI thread", "I am the UI thread");
                                    notifyListenersTeamComplete(teams);
                                }
                            };
                            mainHandler.post(myRunnable);
                        } else {
                            sendErrorToListeners("Unable to get teams.");
                        }
                    } else {
                        sendErrorToListeners("Unable to get teams.");
                    }
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    sendErrorToListeners("Unable to get teams.");
                }
            });
        }

    }

    /**
     * Builds a Drill from the workout reply, stores it as selectedWorkout, links drillId to it and
     * rebuilds the flattened segments list before calling callback.drillLoaded. The progress
     * dialog is dismissed first, so callers are expected to show it before calling.
     */
    public void getDrill(String id, final DrillCallback callback) {
        if(apolloClient != null)    {
            apolloClient.query(WorkoutQuery.builder().id(id).build()).enqueue(new ApolloCall.Callback<WorkoutQuery.Data>() {
                @Override
                public void onResponse(@Nonnull com.apollographql.apollo.api.Response<WorkoutQuery.Data> response) {
                    MainActivity.progressDialog.dismiss();
                    WorkoutQuery.Data data = response.data();
                    if (data != null) {
                        WorkoutQuery.Workout workout = data.workout();
                        if (workout != null) {
                            Drill drill = new Drill();
                            drill.setDrillId(workout.id());
                            // Set here so that an upload made after this workout is tagged with
                            // its id.
                            drillId = workout.id();
                            drill.setDrillName(workout.name());
                            drill.setDrillDescription(workout.description());
                            drill.setDrillPlayers(workout.playerCount().toString());
                            drill.setDrillLevel(workout.difficulty().toString());

                            WorkoutQuery.Video video = null;

                            if (workout.video() == null) {
                                drill.setDrillVideo(null);

                            } else {
                                video = workout.video();
                                drill.setDrillVideo(video.youtubeId());

                                // Managed URLs are copied only when the list is non-empty.
                                // Otherwise the drill's URL list is never set and keeps whatever
                                // Drill holds by default.
                                if(video.managedVideo() != null && !Objects.requireNonNull(video.managedVideo().urls()).isEmpty())   {
                                    List<String> urls = new ArrayList<>();
                                    for (WorkoutQuery.Url url : video.managedVideo().urls())  {
                                        urls.add(url.url());
                                    }
                                    drill.setDrillVideoUrls(urls);
                                }
                            }

                            if (workout.spotifyUrl() == null) {
                                drill.setSpotifyUrl(null);
                            } else {
                                drill.setSpotifyUrl(workout.spotifyUrl());
                            }

                            // Each skill is stored through toString, whatever type the query
                            // returns for it.
                            List<String> skills = new ArrayList<>();
                            for (Object obj : workout.skills()) {
                                skills.add(obj.toString());
                            }
                            drill.setDrillSkills(skills);

                            drill.setSegments(new ArrayList<Drill.Segment>());

                            selectedWorkout = drill;
                            // Cleared before the loop and refilled afterwards from
                            // selectedWorkout, so a failed parse does not leave segments from an
                            // earlier workout.
                            segments.clear();

                            // Server drills are paired: when the next drill has a pauseAction, it
                            // becomes this segment's pause and is skipped. Example: [A, P with
                            // pause, B] yields segments A (pausing with P) and B. Drills with a
                            // null action produce no segment.
                            for (int i = 0; i < workout.drills().size(); i++) {

                                Drill.Segment segment = drill.buildSegment();

                                WorkoutQuery.Drill d = workout.drills().get(i);
                                if (d.action() != null) {

                                    segment.setReverse(d.reverse());
                                    segment.setSegmentName(d.name());

                                    WorkoutQuery.Video1 segVideo = d.video();

                                    if (segVideo != null) {
                                        segment.setSegmentVideoId(segVideo.youtubeId());

                                        if(segVideo.managedVideo() != null && !Objects.requireNonNull(segVideo.managedVideo().urls()).isEmpty())   {
                                            List<String> urls = new ArrayList<>();
                                            for (WorkoutQuery.Url1 url : segVideo.managedVideo().urls())  {
                                                urls.add(url.url());
                                            }
                                            segment.setSegmentVideoUrls(urls);
                                        }
                                    } else {
                                        segment.setSegmentVideoId(null);
                                    }

                                    segment.setSegmentDescription(d.description());
                                    segment.setSegmentActionValue(d.actionValue());
                                    segment.setSegmentAction(getAdjustedSegmentAction(d.action()));

                                    segment.setDrillLocations(new ArrayList<>());

                                    // Starts at 1 and is overwritten for each location, so the
                                    // segment keeps the distance of its last location. A drill
                                    // with no locations keeps 1.
                                    int distance = 1;
                                    int gridLocation;
                                    // Location order is 1-based and counts only this drill's
                                    // locations.
                                    int drillLocOrder = 1;
                                    for (WorkoutQuery.Location loc : d.locations()) {
                                        Drill.Segment.DrillLocation location = segment.buildDrillLocation();
                                        location.setDrillLocationOrder(drillLocOrder);
                                        location.setDrillLocationTempo(loc.tempo());
                                        location.setDrillLocationValue(loc.actionValue());
                                        location.setDrillLocationAction(getAdjustedLocationAction(loc.action()));

                                        drillLocOrder++;

                                        gridLocation = loc.gridLocationNumber();

                                        // Grid numbers are decoded into a location and a distance.
                                        // 1 becomes location 10 at distance 1. Below 100, the ones
                                        // digit doubled is the location and the tens digit is the
                                        // distance: 34 gives 8 and 3. From 100 up, the last two
                                        // digits are the location and the hundreds are the
                                        // distance: 215 gives 15 and 2.
                                        if (gridLocation == 1) {
                                            location.setLocation(10);
                                            distance = 1;
                                        } else if (gridLocation < 100) {

                                            int locationNumber = gridLocation % 10;
                                            location.setLocation(locationNumber * 2);
                                            distance = (int) Math.floor(gridLocation / 10.0);
                                        } else {
                                            int locationNumber = gridLocation % 100;
                                            location.setLocation(locationNumber);
                                            distance = (int) Math.floor(gridLocation / 100.0);
                                        }

                                        segment.addLocation(location);
                                    }

                                    segment.setDistance(distance);
                                    segment.setSegmentImageName(d.imageUri());

                                    // Only a drill that has a following drill can borrow a pause
                                    // from it. The last drill takes its own pauseAction and no
                                    // value.
                                    if (i != (workout.drills().size() - 1)) {
                                        WorkoutQuery.Drill nextDrill = workout.drills().get(i + 1);
                                        String next_action = nextDrill.pauseAction();
                                        if (next_action != null) {
                                            // The pause takes its action, value, video and
                                            // description from the following drill, not from the
                                            // current one.
                                            segment.setPauseAction(next_action);
                                            segment.setPauseValue(nextDrill.pauseValue());
                                            WorkoutQuery.Video1 pauseVideo = nextDrill.video();
                                            if (pauseVideo != null) {
                                                segment.setPauseVideoId(pauseVideo.youtubeId());

                                                // Same non-empty rule as the workout video. An empty
                                                // managed list leaves the pause URLs unset.
                                                if(pauseVideo.managedVideo() != null && !Objects.requireNonNull(pauseVideo.managedVideo().urls()).isEmpty())   {
                                                    List<String> urls = new ArrayList<>();
                                                    for (WorkoutQuery.Url1 url : pauseVideo.managedVideo().urls())  {
                                                        urls.add(url.url());
                                                    }
                                                    segment.setPauseVideoUrls(urls);
                                                }
                                            } else {
                                                segment.setPauseVideoId(null);
                                            }

                                            segment.setPauseDescription(nextDrill.description());
                                            // Together with the loop's own increment, this skips
                                            // the drill just used as a pause, so it never becomes
                                            // a segment of its own.
                                            i += 1;
                                        } else {
                                            // When the next drill is not a pause, the current
                                            // drill's own pauseAction is used with a value of 0.
                                            // That value keeps it out of the pause entries added
                                            // below.
                                            segment.setPauseAction(d.pauseAction());
                                            segment.setPauseValue(0);
                                        }
                                    } else {
                                        segment.setPauseAction(d.pauseAction());

                                    }

                                    drill.addSegment(segment);
                                }
                            }

                            // Each segment gives one entry, plus a second entry flagged true when
                            // its pause value is above 0. Example: A with pause 30 and B with
                            // pause 0 give [A, A-pause, B], which is the list getSegmentByIndex
                            // indexes.
                            for (Drill.Segment seg : selectedWorkout.getSegments()) {
                                segments.add(new SegmentType(seg, false));
                                if (seg.getPauseValue() > 0) {
                                    segments.add(new SegmentType(seg, true));
                                    seg.setPauseString(seg.getPauseAction());
                                }
                            }

                            // Called directly from the Apollo callback, without posting to the
                            // main thread. It is called only on success; every failure goes to
                            // listeners as an error instead.
                            callback.drillLoaded();

                        } else {
                            sendErrorToListeners("Unable to get workout details.");
                        }
                    } else {
                        sendErrorToListeners("Unable to get workout details.");
                    }
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    Log.e(TAG, "onFailure: ", e);
                    MainActivity.progressDialog.dismiss();
                    sendErrorToListeners("Unable to get workout details.");
                }
            });
        }

    }

    /**
     * Maps the location action enum to the integer codes DrillLocation stores: MakeIt 1, Streak 2,
     * MultiStreak 3, and any other value 0.
     */
    private int getAdjustedLocationAction(DrillLocationAction action) {
        int a;

        switch (action) {
            case MakeIt:
                a = 1;
                break;
            case Streak:
                a = 2;
                break;
            case MultiStreak:
                a = 3;
                break;
            default:
                a = 0;
                break;
        }

        return a;
    }

    /**
     * Maps the segment action enum to the integer codes Segment stores: Made 1, Taken 2, Time 3,
     * Streak 4, MakeIt 5, and any other value 0.
     */
    private int getAdjustedSegmentAction(DrillAction action) {
        int a;

        switch (action) {
            case Made:
                a = 1;
                break;
            case Taken:
                a = 2;
                break;
            case Time:
                a = 3;
                break;
            case Streak:
                a = 4;
                break;
            case MakeIt:
                a = 5;
                break;
            default:
                a = 0;
                break;
        }

        return a;
    }

    /**
     * Inner class posted on the default EventBus. The what field carries the event name, which is
     * "start_drill" when sent from sendToDrillWorkout.
     */
    public class DrillInteractionEvent   {
        public String what = null;

        public DrillInteractionEvent(String what) {
            this.what = what;
        }
    }

    /**
     * firmwareDate is yyyyMMdd, so dates compare as text. An older one than the newest the app
     * ships shows the update row in Settings.
     */
    public void isFwUpToDate(String firmwareDate)  {
        Context context = getContext();
        if (context == null || firmwareDate == null) return;
        // The flag is updated on every call, whether or not the date is older.
        MainActivity.isFWUpToDate = firmwareDate.compareTo(context.getString(R.string.latest_firmware_date)) >= 0;
        if (!MainActivity.isFWUpToDate) {
            // The broadcast goes out only when the firmware is older, so an up-to-date device
            // triggers nothing beyond the flag.
            context.sendBroadcast(new Intent(BLEService.UPDATE_FIRMWARE));
        }
    }

    /**
     * The caller supplies and handles the callback. Without a client the request is not sent and
     * the callback never runs.
     */
    public void getProgramById(String id, ApolloCall.Callback<WorkoutProgramQuery.Data> callback)   {
        if(apolloClient != null)    {
            apolloClient.query(WorkoutProgramQuery.builder().programId(id).build()).enqueue(callback);
        }
    }


    public void assignProgram(String id, ApolloCall.Callback<AssignProgramMutation.Data> callback)  {
        // Needs the user_id stored by getMobilePerson and a client, which a token still being
        // refreshed has not built yet. Without either no mutation is sent and the callback is
        // never called.
        String playerId = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("user_id", null);

        if(playerId != null && apolloClient != null) {
            List<String> idList = new ArrayList<>();
            idList.add(playerId);

            apolloClient.mutate(
                    AssignProgramMutation.builder()
                            .programId(id)
                            .personIds(idList)
                            .sendEmail(false)
                            .build()
            ).enqueue(callback);
        }
    }

    /**
     * Keeps only categories that contain at least one workout and replaces the program list with
     * the reply's. A failure is only logged, so listeners get no error for it.
     */
    public void getDrillsByCategory() {
        if(apolloClient != null)    {
            apolloClient.query(WorkoutCategoriesQuery.builder().build()).enqueue(new ApolloCall.Callback<WorkoutCategoriesQuery.Data>() {
                @Override
                public void onResponse(@Nonnull com.apollographql.apollo.api.Response<WorkoutCategoriesQuery.Data> response) {
                    WorkoutCategoriesQuery.Data data = response.data();
                    if (data != null) {
                        List<WorkoutCategoriesQuery.Category> categories = data.categories();
                        if (categories != null) {
                            Log.d(TAG, "onResponse: " + categories);
                            // Cleared and refilled in place, so the list object held by listeners
                            // and getCategories stays the same.
                            workoutCategories.clear();

                            for (WorkoutCategoriesQuery.Category cat : categories) {
                                if (cat.workouts().size() > 0) {
                                    workoutCategories.add(cat);
                                }
                            }

                            // Assigned to the reply's list directly, not copied, and it may be
                            // null if the reply has none.
                            programs = data.workoutPrograms();

                            // Posted to the main thread, as for teams, so listeners that resume
                            // while the answer arrives are reached too.
                            new Handler(Looper.getMainLooper()).post(() -> notifyListenersCategoryComplete(workoutCategories, programs));

                        } else {
                            sendErrorToListeners("Unable to get workouts.");
                        }
                    } else {
                        sendErrorToListeners("Unable to get workouts.");
                    }
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    Log.e(TAG, "onFailure: ", e);
                }
            });
        }

    }

    //Broadcasts an error message to listeners on the main thread
    public void sendErrorToListeners(final String errorText)  {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                notifyListenersOfError(errorText);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * The id is emptied right after the upload is queued, so a second call without a new selection
     * does nothing. The save result arrives later through listeners.
     */
    public void saveForSelectedPlayer() {
        if (!selectedPlayerId.equals("")) {

            uploadWorkout(selectedPlayerId);

            selectedPlayerId = "";
        }

    }

    /**
     * Tags the session with the machine serial, the current time and the one person id. workoutId
     * is added only while drillId links a loaded workout. Without a client nothing is sent and no
     * listener is told.
     */
    public void uploadWorkout(String id)   {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        SessionMetadata metaData;

        if(drillId.equals("0")) {
            metaData = SessionMetadata.builder()
                    .serialNumber(Long.toString(WorkoutDetail.machineSerial))
                    .sessionDate(new Date())
                    .personIds(idList)
                    .build();
        } else {
            metaData = SessionMetadata.builder()
                    .serialNumber(Long.toString(WorkoutDetail.machineSerial))
                    .sessionDate(new Date())
                    .personIds(idList)
                    .workoutId(drillId)
                    .build();
        }

        // Built from WorkoutDetail.events at this moment, before the client check, so events
        // recorded after this call are not included.
        List<Object> shotsList = getFormattedShotExport();

        if(apolloClient != null)    {
            apolloClient.mutate(M1Mutation.builder()
                    .sess(metaData)
                    .evts(shotsList)
                    .build())
                    .enqueue(new ApolloCall.Callback<M1Mutation.Data>() {
                        @Override
                        public void onResponse(@Nonnull com.apollographql.apollo.api.Response<M1Mutation.Data> response) {
                            // A reply carrying GraphQL errors stored nothing, so it fails as a lost call does.
                            if (response.hasErrors()) {
                                onFailure(new ApolloException("Errors: " + response.errors()));
                                return;
                            }
                            Handler mainHandler = new Handler(Looper.getMainLooper());

                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Dismiss, notify, then unlink, so the next upload without a
                                    // loaded workout is not tagged with this one. A failed save
                                    // keeps drillId, so a retry stays linked.
                                    MainActivity.progressDialog.dismiss();
                                    notifyListenersWorkoutSaveComplete();
                                    drillId = "0";
                                }
                            };
                            mainHandler.post(myRunnable);

                        }

                        @Override
                        public void onFailure(@Nonnull ApolloException e) {
                            Log.e(TAG, "WORKOUT NOT SAVED", e);
                            // The error is posted to listeners first, and the dialog dismissal is
                            // posted after it, on the same main thread.
                            sendErrorToListeners("Unable to save workout. Please try again.");
                            Handler mainHandler = new Handler(Looper.getMainLooper());

                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.progressDialog.dismiss();
                                }
                            };
                            mainHandler.post(myRunnable);

                        }
                    });
        }

    }

    /**
     * Turns each recorded event into one JSON string with formatShot. An exception stops the loop,
     * and the events formatted so far are still returned.
     */
    private List<Object> getFormattedShotExport() {

        List<Object> shotsList = new ArrayList<>();

        try {

            for (ShotEvent event : WorkoutDetail.events) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendar.getTimeInMillis() + event.timeOffset);

                shotsList.add(formatShot(event));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shotsList;
    }

    /**
     * Builds one JSON string per shot. ShotTime is the current local time plus timeOffset, so a
     * timeOffset of 5000 gives five seconds after the moment of formatting. The boolean fields are
     * sent as the strings "1" and "0". A JSON failure returns an empty string.
     */
    private String formatShot(ShotEvent shot) {
        String shotExport = "";
        JSONObject shotExportObject = new JSONObject();

        try {
            // A new formatter per call, so this path does not share the synchronized adapter's
            // instance.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calendar.getTimeInMillis() + shot.timeOffset);

            shotExportObject.put("LocationId", shot.location);
            shotExportObject.put("TimeOffset", shot.timeOffset);
            shotExportObject.put("ShotTime", sdf.format(calendar.getTime()));
            shotExportObject.put("HeartRate", shot.heartRate);

            if (shot.shotMade) {
                shotExportObject.put("ShotMade", "1");
            } else {
                shotExportObject.put("ShotMade", "0");
            }

            if (shot.twoPoint) {
                shotExportObject.put("Midrange", "1");
            } else {
                shotExportObject.put("Midrange", "0");
            }

            if (shot.freeThrow) {
                shotExportObject.put("FreeThrow", "1");
            } else {
                shotExportObject.put("FreeThrow", "0");
            }

            if (shot.isShot) {
                shotExportObject.put("IsShot", "1");
            } else {
                shotExportObject.put("IsShot", "0");
            }

            shotExport = shotExportObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return shotExport;
    }

    public void sendToDrillWorkout() {
        //If restart is set, clear it and skip the event; otherwise post the drill start event
        if(restart)  {
            restart = false;
        } else {
            EventBus.getDefault().post(new DrillInteractionEvent("start_drill"));
        }
    }

    /**
     * Synchronized, so two threads calling it first cannot both construct an instance. Every call,
     * including the first, stores the caller's application context.
     */
    public static synchronized DBService getInstance(Context context) {
        if (Instance == null) {
            Instance = new DBService(context);
        }
        Instance.setContext(context);
        return Instance;
    }

    /**
     * Created lazily from the application context. It returns null when no context is available,
     * and addToRequestQueue would then fail on it.
     */
    private RequestQueue getRequestQueue() {
        if (RequestQueue == null) {
            if (getContext() != null) {
                RequestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
        }
        return RequestQueue;
    }

    private <T> void addToRequestQueue(Request<T> req) {
        Log.i(TAG, "addToRequestQueue: " + req);
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return ImageLoader;
    }

    public List<WorkoutCategoriesQuery.Category> getCategories() {
        return workoutCategories;
    }

    public List<WorkoutCategoriesQuery.WorkoutProgram> getPrograms() {
        return programs;
    }

    public List<GroupsAndMembersQuery.Team> getTeams() {
        return teams;
    }

    /**
     * Requires setSelectedCategory to have been called with a non-null category first.
     */
    public String getSelectedCategoryName() {
        return selectedCategory.name();
    }

    public Drill getSelectedWorkout() {
        return selectedWorkout;
    }

    public ArrayList<SegmentType> getSegments() {
        return segments;
    }

    /**
     * Indexes the flattened list built by getDrill, where a pause counts as its own entry. Indexes
     * at or past the end give null.
     */
    public SegmentType getSegmentByIndex(int index) {

        if (index < segments.size()) {
            return segments.get(index);
        } else {
            return null;
        }
    }

    /**
     * Lists distinct difficulty names in upper case, in first-seen order, and skips workouts
     * without a difficulty. Example: Easy, Hard, Easy gives ["EASY", "HARD"].
     */
    public List<String> getSubCategories() {
        List<String> subCats = new ArrayList<>();

        for (WorkoutCategoriesQuery.Workout workout : selectedCategory.workouts()) {
            Difficulty diff = workout.difficulty();
            if (diff != null && !subCats.contains(diff.name().toUpperCase())) {
                subCats.add(diff.name().toUpperCase());
            }
        }
        return subCats;
    }

    public List<WorkoutCategoriesQuery.Workout> getDrills() {
        // Sorts a copy, so the category's own list keeps its order. compareTo is case-sensitive,
        // so upper-case names sort before lower-case ones.
        List<WorkoutCategoriesQuery.Workout> drills = new ArrayList<>(selectedCategory.workouts());
        Collections.sort(drills, (a, b) -> a.name().compareTo(b.name()));

        return drills;

    }

    /**
     * Matches against the upper-cased difficulty name, so name must be upper case, as
     * getSubCategories returns it. The result is sorted by name like getDrills.
     */
    public List<WorkoutCategoriesQuery.Workout> getDrillsWithDifficulty(final String name) {
        List<WorkoutCategoriesQuery.Workout> filteredWorkouts = new ArrayList<>();

        for (WorkoutCategoriesQuery.Workout workout : selectedCategory.workouts()) {
            Log.d(TAG, "addToRequestQueue: " + workout.difficulty().name().toUpperCase() + "==" + name);
            if (workout.difficulty().name().toUpperCase().equals(name)) {
                filteredWorkouts.add(workout);
            }
        }

        Collections.sort(filteredWorkouts, (a, b) -> a.name().compareTo(b.name()));

        return filteredWorkouts;
    }

    /**
     * Callbacks a screen implements after addListener. onCategoryComplete, onTeamComplete,
     * showError and onWorkoutSaveComplete come from posted main-thread runs. loginHandler comes
     * from the token requests, and logOut comes from a failed refresh or a failed person query
     * with no token.
     */
    public interface IDataService   {
        void onCategoryComplete(List<WorkoutCategoriesQuery.Category> categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs);
        void onTeamComplete(List<GroupsAndMembersQuery.Team> teams);
        void showError(String errorText);
        void loginHandler(boolean success);
        void logOut();
        void onWorkoutSaveComplete();

    }


}
