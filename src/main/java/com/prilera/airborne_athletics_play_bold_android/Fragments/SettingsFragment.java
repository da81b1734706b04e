/*
 * Builds and runs the Settings screen: it shows the app version, the logged-in user's name, a
 * firmware-update row, a row that opens Manage Connections, a logout row, and a label naming the
 * server environment when it is not production. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, so it is live for the fragment's whole lifetime. Firmware broadcasts
 * show or hide the update row, and dish-list broadcasts rebuild the found-dish list.
 * setConnectionsView and loadDishFound build that list in code from MainActivity's static dishes
 * map. Screen state is shared with MainActivity through its static fields isFWUpToDate,
 * isConnected, dishAddress and dishes.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Helpers.Helpers;
import com.prilera.airborne_athletics_play_bold_android.LoginActivity;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingsFragment extends Fragment {

    public static final String CHANGE_CONNECTED_DISH = "ChangeDishAddress";
    private static final String TAG = "SettingsFragment";
    /**
     * Used as the view id of the root RelativeLayout built by setConnectionsView.
     */
    private static final int ZERO = 0;
    /**
     * Argument key written by newInstance(boolean) and read back in onCreate into
     * openManageConnections.
     */
    private static final String boolParam = "boolParam";
    /**
     * Static, so every instance shares it. getVersionString fills it, and if the lookup fails it
     * keeps its earlier value, which is null on first use.
     */
    static String versionString;
    /**
     * Gates the DISHES_UPDATE refresh in the receiver. While false, dish-list broadcasts are
     * ignored.
     */
    private boolean connectionsVisible = false;
    /**
     * The list container and its starting id are both kept so the receiver can rebuild the same
     * list later through loadDishFound.
     */
    private LinearLayout dishLinearLayout;
    private int dishLayoutId;
    /**
     * When true, onCreateView opens Manage Connections once and then clears the flag.
     */
    boolean openManageConnections;
    View settingsView;
    TextView version;
    RelativeLayout updateFirmwareView;
    View logout;
    private Tracker mTracker;

    /**
     * Address of the dish last tapped in the found list. Rows whose address equals it are
     * highlighted and shown locked. While it is null, no row matches.
     */
    String dishAddress;

    /**
     * Pixel sizes returned by Helpers.convertToPixels for 4, 8, 16 and 24. They are set first in
     * onCreateView and used as margins and icon sizes by the code-built layouts, so those builders
     * need onCreateView to have run.
     */
    int pixels4;

    int pixels8;

    int pixels16;

    int pixels24;

    boolean showFirmwareView;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Passing true makes the new fragment jump straight to Manage Connections once its view is
     * created.
     */
    public static SettingsFragment newInstance(boolean param1) {

        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(boolParam, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores both parameters and stores an empty bundle, so onCreate's getBoolean falls back to
     * false and Manage Connections is not opened.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so broadcasts are handled even while the
        // view is not shown.
        getActivity().registerReceiver(broadcastReceiver, setIntentFilter());
        getVersionString();
        if (getArguments() != null) {
            openManageConnections = getArguments().getBoolean(boolParam);
        }
        super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // A screen-view hit is sent every time the fragment is created, not only when its view is
        // shown.
        mTracker = application.getDefaultTracker();
        Log.i(TAG, "Setting screen name: " + "Settings View");
        mTracker.setScreenName("Settings View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("SETTINGS");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        pixels4 = Helpers.convertToPixels(getContext(), 4);
        pixels8 = Helpers.convertToPixels(getContext(), 8);
        pixels16 = Helpers.convertToPixels(getContext(), 16);
        pixels24 = Helpers.convertToPixels(getContext(), 24);
        settingsView = inflater.inflate(R.layout.fragment_settings, container, false);

        version = (TextView) settingsView.findViewById(R.id.versionValue);
        updateFirmwareView = (RelativeLayout) settingsView.findViewById(R.id.updateFirmwareView);
        // Must follow the updateFirmwareView lookup, because setFirmwareView changes that view's
        // visibility.
        setFirmwareView(MainActivity.isFWUpToDate);

        TextView logoutValue = (TextView) settingsView.findViewById(R.id.logoutValue);
        if (getActivity() != null) {
            // Reads the same "MyPref" file that doLogout clears. If a name is missing, getString
            // returns null and string concatenation shows it as "null", so an empty file shows
            // "null null".
            SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String user_first = pref.getString("user_first", null);
            String user_last = pref.getString("user_last", null);
            boolean is_coach = pref.getBoolean("is_coach", false);

            logoutValue.setText(user_first + " " + user_last);
            logoutValue.setVisibility(View.VISIBLE);
        }


        logout = settingsView.findViewById(R.id.logoutView);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out first, then sends the analytics event through the tracker obtained in
                // onCreate.
                doLogout();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Logout Tapped")
                        .build());
            }
        });


        final View connectionsView = settingsView.findViewById(R.id.connectionsView);
        connectionsView.setClickable(true);
        connectionsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setManageConnections();

            }
        });
        // Fills the version text, which needs the version TextView found above.
        setSettings();

        // Must run after the click listener is attached above. It makes newInstance(true) open
        // Manage Connections right away, once, so Back from there shows Settings.
        if (openManageConnections) {
            openManageConnections = false;
            connectionsView.performClick();
        }


        //DB URL
        DBService db = DBService.getInstance(getContext());
        RelativeLayout urlView = (RelativeLayout) settingsView.findViewById(R.id.urlView);
        // Any BASE_URL other than the prod URL keeps the row. Dev, stage and QA get a label and
        // are made visible. An unmatched URL sets no label and leaves the row's visibility as
        // defined in the layout.
        if (!db.BASE_URL.equals(getContext().getString(R.string.prod_url))) {
            TextView urlValue = (TextView) settingsView.findViewById(R.id.urlValue);
            if (db.BASE_URL.equals(getContext().getString(R.string.dev_url))) {
                urlValue.setText("Dev");
                urlView.setVisibility(View.VISIBLE);
            } else if (db.BASE_URL.equals(getContext().getString(R.string.stage_url))) {
                urlValue.setText("Stage");
                urlView.setVisibility(View.VISIBLE);
            } else if (db.BASE_URL.equals(getContext().getString(R.string.qa_url))) {
                urlValue.setText("QA");
                urlView.setVisibility(View.VISIBLE);
            }

        } else {
            urlView.setVisibility(View.GONE);
        }


        return settingsView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Without it the activity would keep delivering
        // broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Clears both the "MyPref" store and the default preferences, lets MainActivity clean up,
     * finishes it and starts LoginActivity. The cast requires the host to be MainActivity. Nothing
     * happens when the fragment is detached.
     */
    private void doLogout() {
        if (getActivity() != null) {
            Context context = getActivity().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            settings.edit().clear().apply();
            ((MainActivity) getActivity()).cleanUp();
            getActivity().finish();
            Intent intent = new Intent(context, LoginActivity.class);
            getActivity().startActivity(intent);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Reads this package's versionName into the shared static. Any exception is printed and the
     * field is left unchanged.
     */
    public void getVersionString() {
        PackageInfo pinfo;
        try {
            pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionString = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the version text is written. The settingsView check skips the work if called before the
     * view exists.
     */
    private void setSettings() {
        if (settingsView != null) {
            version.setText(versionString);
            boolean isConnected = MainActivity.isConnected;

        }

    }

    /**
     * Replaces whatever fills frame_container with a new ManageConnectionsFragment and adds the
     * change to the back stack, so Back returns to Settings. The four animations cover enter, exit
     * and the two pop directions.
     */
    private void setManageConnections() {
        Fragment fragment = new ManageConnectionsFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Builds the connections panel in code: a header, the paired-dish line, a lock icon when a
     * dish is paired, a divider, a "found" header, and a scrolling list of found dishes. Ids count
     * up from 1 so each BELOW rule points at a distinct sibling. With a paired dish the ids are
     * header 1, paired 2, lock 3, divider 4, found header 5, scroll 6. Without one there is no
     * lock, so the divider is 3, the found header 4 and the scroll 5.
     */
    private View setConnectionsView() {
        RelativeLayout rl1 = new RelativeLayout(getContext());
        rl1.setId(ZERO);
        RelativeLayout.LayoutParams rlp1;
        int idCount = 0;
        int sectionHeaderId = ++idCount;


        TextView headerView = new TextView(getContext());
        headerView.setId(sectionHeaderId);
        headerView.setText(R.string.myPairedDrDish);
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.accentTextColor));
        headerView.setTextSize(20);

        rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.setMargins(pixels16, pixels8, pixels16, pixels8);
        rl1.addView(headerView, rlp1);


        TextView pairedView = new TextView(getContext());
        pairedView.setId(++idCount);
        if (MainActivity.dishAddress != null) {
            // The name uses the first two characters of the address. It first gets a "not found"
            // suffix, and the plain name replaces it only when MainActivity reports a connection.
            String name = getString(R.string.dr_dish) + " " + MainActivity.dishAddress.substring(0, 2);
            pairedView.setText(name + " (" + getString(R.string.notFound) + ")");
            if (MainActivity.isConnected)
                pairedView.setText(name);
        } else {
            pairedView.setText(R.string.noDishPair);
        }
        pairedView.setTextColor(Color.DKGRAY);
        pairedView.setTextSize(18);

        rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.BELOW, headerView.getId());
        rlp1.setMargins(pixels24, pixels8, pixels24, pixels8);
        rl1.addView(pairedView, rlp1);

        if (MainActivity.dishAddress != null) {
            ImageView lock = new ImageView(getActivity());
            lock.setId(++idCount);
            lock.setImageResource(R.drawable.lock_ltgray);
            if (MainActivity.isConnected)
                lock.setImageResource(R.drawable.lock_accent);
            rlp1 = new RelativeLayout.LayoutParams(pixels24, pixels24);
            rlp1.setMargins(pixels24, pixels8, pixels24, pixels8);
            rlp1.addRule(RelativeLayout.BELOW, headerView.getId());
            // Sits below the header at the end edge, on the same line as the paired-dish text.
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_END);
            rl1.addView(lock, rlp1);
        }

        View view = new View(getContext());
        view.setId(++idCount);
        view.setBackgroundColor(Color.LTGRAY);
        // The divider height is a raw 5 pixels, not a converted size.
        rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 5);
        rlp1.addRule(RelativeLayout.BELOW, pairedView.getId());
        rlp1.setMargins(pixels8, pixels8, pixels8, pixels8);
        rl1.addView(view, rlp1);


        TextView foundHeaderView = new TextView(getContext());
        foundHeaderView.setId(++idCount);
        foundHeaderView.setText(R.string.drDishFound);
        foundHeaderView.setTextColor(ContextCompat.getColor(getContext(), R.color.accentTextColor));
        foundHeaderView.setTextSize(20);

        rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.BELOW, view.getId());
        rlp1.setMargins(pixels16, pixels8, pixels16, pixels8);
        rl1.addView(foundHeaderView, rlp1);



        ScrollView scroll = new ScrollView(getActivity());
        scroll.setId(++idCount);

        dishLinearLayout = new LinearLayout(getContext());
        dishLinearLayout.setOrientation(LinearLayout.VERTICAL);
        dishLinearLayout.setTag("dish_linear_layout");
        final LinearLayout finalLayout = dishLinearLayout;
        int height = 40;
        if (MainActivity.dishes.size() > 0)
            height *= MainActivity.dishes.size();
        // Equals the scroll view's id. loadDishFound numbers the rows starting from this value.
        final int finalLayoutId = idCount;
        // loadDishFound fills dishLinearLayout and returns it, so the scroll view wraps the
        // finished list.
        scroll.addView(loadDishFound(finalLayout, finalLayoutId));

        rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.BELOW, foundHeaderView.getId());
        rl1.addView(scroll, rlp1);


        return rl1;
    }

    /**
     * Records the starting id for later refreshes, removes every old row, then adds one row per
     * key of MainActivity.dishes in the map's iteration order. Each row carries a name and a lock
     * icon. Tapping a row stores its address in dishAddress and rebuilds the whole list, so the
     * highlight moves to that row. An empty map produces a single "not found" row instead.
     */
    private LinearLayout loadDishFound(final LinearLayout linearLayout, final int finalLayoutId) {
        dishLayoutId = finalLayoutId;
        linearLayout.removeAllViews();

        if (MainActivity.dishes.size() > 0) {
            int idCount = finalLayoutId;
            for (final BluetoothDevice dish : MainActivity.dishes.keySet()) {

                RelativeLayout foundDishRL = new RelativeLayout(getContext());
                foundDishRL.setId(idCount++);
                // equals with a null dishAddress is false, so no row is highlighted before the
                // first tap.
                if (dish.getAddress().equals(dishAddress)) {
                    GradientDrawable bgShape = new GradientDrawable();
                    int c = ContextCompat.getColor(getContext(), R.color.colorAccent);
                    // Fills the row with the accent color at alpha 128 of 255, about half
                    // transparent, and outlines it with a 1-pixel border in the opaque accent
                    // color.
                    bgShape.setColor(Color.argb(128, Color.red(c), Color.green(c), Color.blue(c)));
                    bgShape.setStroke(1, c);
                    foundDishRL.setBackground(bgShape);
                }
                foundDishRL.setClickable(true);
                foundDishRL.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dishAddress = dish.getAddress();
                        // Rebuilding calls this same method with the same container and id, so the
                        // list is redrawn in place.
                        loadDishFound(linearLayout, finalLayoutId);
                    }
                });


                TextView foundDishName = new TextView(getContext());
                foundDishName.setText(getString(R.string.dr_dish) + " " + dish.getAddress().substring(0, 2));
                foundDishName.setTextColor(Color.DKGRAY);
                foundDishName.setTextSize(18);
                RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp3.setMargins(pixels24, pixels8, pixels24, pixels8);
                foundDishRL.addView(foundDishName, rlp3);

                ImageView dishLock = new ImageView(getContext());
                // The selected dish shows a closed lock and every other dish an open one.
                dishLock.setBackgroundResource(dish.getAddress().equals(dishAddress) ? R.drawable.lock_accent : R.drawable.unlock_accent);


                rlp3 = new RelativeLayout.LayoutParams(pixels24, pixels24);
                rlp3.setMargins(pixels24, pixels8, pixels24, pixels8);
                rlp3.addRule(RelativeLayout.ALIGN_PARENT_END);
                rlp3.addRule(RelativeLayout.CENTER_VERTICAL);

                foundDishRL.addView(dishLock, rlp3);
                linearLayout.addView(foundDishRL);
            }
        } else {
            RelativeLayout noDishRL = new RelativeLayout(getContext());
            noDishRL.setId(finalLayoutId);

            TextView foundDishName = new TextView(getContext());
            foundDishName.setText(R.string.notFound2);
            foundDishName.setTextColor(Color.DKGRAY);
            foundDishName.setTextSize(18);
            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp3.setMargins(pixels24, pixels8, pixels24, pixels8);
            noDishRL.addView(foundDishName, rlp3);
            linearLayout.addView(noDishRL);
        }
        return linearLayout;
    }

    /**
     * When true, the row is hidden. When false, it is shown and tapping it opens
     * firmware_request_url with ACTION_VIEW. Setting the listener again replaces the earlier one,
     * so repeated calls add no extra listeners.
     */
    private void setFirmwareView(boolean isUpToDate) {
        if (isUpToDate) {
            updateFirmwareView.setVisibility(View.GONE);
        } else {
            updateFirmwareView.setVisibility(View.VISIBLE);
            updateFirmwareView.setClickable(true);
            updateFirmwareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.firmware_request_url)));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * ACTION_GATT_CONNECTED is included, but the receiver has no branch for it, so it has no
     * effect here.
     */
    private IntentFilter setIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLEService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BLEService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BLEService.UPDATE_FIRMWARE);
        intentFilter.addAction(MainActivity.DISHES_UPDATE);
        return intentFilter;
    }

    /**
     * UPDATE_FIRMWARE shows the update row and ACTION_GATT_DISCONNECTED hides it. DISHES_UPDATE
     * rebuilds the found list only while connectionsVisible is true, reusing the container and id
     * saved by loadDishFound.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BLEService.UPDATE_FIRMWARE.equals(action)) {
                setFirmwareView(false);
            } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
                setFirmwareView(true);
            } else if (MainActivity.DISHES_UPDATE.equals(action)) {
                Log.i(TAG, "onReceive: " + connectionsVisible);
                if (connectionsVisible)
                    loadDishFound(dishLinearLayout, dishLayoutId);
            }

        }
    };


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
