/*
 * Lets the user pick one of the Bluetooth dishes MainActivity has found and connect to it or
 * disconnect from it. onCreateView builds the list of device addresses from the shared
 * MainActivity.dishes map. When that map is empty it shows the shared progress dialog and a
 * searching text, and hideSearchDialog ends that search either after a 12-second timeout or on the
 * first broadcast that finds dishes. Tapping a row only records its address and relabels the save
 * button. Save then either clears the stored address and disconnects, or marks the chosen device
 * in the map and broadcasts CHANGE_CONNECTED_DISH. The receiver is registered in onCreate and
 * unregistered in onDestroy; it refreshes the list on disconnect, state-update and dish-list
 * broadcasts, and closes the screen once a requested connection is subscribed.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.Adapter.DishSelectAdapter;
import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class ManageConnectionsFragment extends Fragment implements DishSelectAdapter.OnItemClickListener {

    private static final String TAG = SettingsFragment.class.getSimpleName();
    private static final int ZERO = 0;
    /**
     * Action of the broadcast sent once per connect request, after the chosen device has been
     * marked true in MainActivity.dishes.
     */
    public static final String CHANGE_CONNECTED_DISH = "ChangeDishAddress";

    private DishSelectAdapter mAdapter;
    TextView noDishText;

    /**
     * Address of the last tapped row. The empty string means nothing is chosen, which makes the
     * save button show an alert instead of acting; the receiver resets it to empty whenever the
     * dish list turns out empty.
     */
    private String selectedDish = "";
    /**
     * Set by a connect request. The next CURRENT_STATE_UPDATED that finds a subscription dismisses
     * the dialog, clears this flag and leaves the screen.
     */
    private boolean waitingForConnection = false;
    /**
     * Set by a disconnect request so that the next GATT disconnect broadcast relabels the save
     * button back to connect, then cleared there.
     */
    private boolean waitingForDisconnect = false;
    /**
     * True while a search dialog may still be open. hideSearchDialog acts only while it is true,
     * so the timeout and the broadcasts together end one search once.
     */
    private boolean searching = true;

    Button wrktCancel;
    Button wrktSave;
    View connectionsView;
    private Tracker mTracker;

    /**
     * The status argument is not read, so every call returns a fragment with no arguments set.
     */
    public static ManageConnectionsFragment newInstance(boolean status) {
        ManageConnectionsFragment fragment = new ManageConnectionsFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.manageConnections);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        connectionsView = inflater.inflate(R.layout.fragment_manage_connections, container, false);

        noDishText = (TextView) connectionsView.findViewById(R.id.no_dish_text);
        RecyclerView recyclerView = (RecyclerView) connectionsView.findViewById(R.id.dish_select_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //add dividers to list of dishes
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.row_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);

        List<String> dishList = new ArrayList<>();

        // List order follows the iteration order of the map's keys, and the same loop is repeated
        // in each receiver branch that rebuilds the list.
        if(MainActivity.dishes.size() > 0){
            for (BluetoothDevice dev : MainActivity.dishes.keySet()) {
                dishList.add(dev.getAddress());
            }
            noDishText.setVisibility(View.GONE);
            // No search runs, so a later broadcast leaves the shared dialog alone.
            searching = false;
        }else{
            // A view built again after an earlier search ended searches again.
            searching = true;
            SpannableString span = new SpannableString("Searching");
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackTextColor)), 0, span.length(), 0);
            MainActivity.progressDialog.setTitle(span);
            MainActivity.progressDialog.show();

            noDishText.setText(R.string.searching);
            noDishText.setVisibility(View.VISIBLE);

            //hide the search dialog after a set time
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSearchDialog();
                }
            }, 12000);

        }


        // specify an adapter
        mAdapter = new DishSelectAdapter(dishList, MainActivity.dishAddress);
        mAdapter.setOnItemClickListener(this);

        // The adapter was given MainActivity.dishAddress so it can mark that row; connected is set
        // only when a subscription exists and an address is known, and the receiver uses it to
        // handle just the first subscribed state update.
        if(MainActivity.isSubscribed  && MainActivity.dishAddress != null){
            mAdapter.connected = true;
        }

        recyclerView.setAdapter(mAdapter);

        wrktCancel = (Button) connectionsView.findViewById(R.id.dish_cancel);
        wrktCancel.setClickable(true);
        wrktCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onBackPressed();
            }
        });

        wrktSave = (Button) connectionsView.findViewById(R.id.dish_save);
        wrktSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //if no selection display AlertDialog
                if(selectedDish.equals("")){
                    // Reached when no row has been tapped, or when the receiver cleared the
                    // selection because the list became empty.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("You must select a Dr. Dish to connect to.").setTitle("Select a Dish");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                }else if(selectedDish != null){

                    //if the selected dish is the currently connected dish, disconnect from it
                    if(selectedDish.equals(MainActivity.dishAddress)){

                        // This branch is taken when the tapped row is the connected dish, which is
                        // also when onItemClick labelled the button disconnect, so one button
                        // toggles both ways.
                        waitingForDisconnect = true;

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Disconnect Tapped In Manage Connections")
                                .build());

                        //Clear shared preference
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                                "MyPref",
                                Context.MODE_PRIVATE);
                        // Putting null removes the "dishAddress" key; apply writes it in the
                        // background.
                        prefs.edit().putString("dishAddress", null).apply();

                        Log.i(TAG, "DISCONNECTING FROM DISH: "+ selectedDish);
                        // When not connected, only the stored preference is cleared: dishAddress
                        // stays set, no disconnect is sent and no GATT broadcast follows, yet the
                        // dialog below is still shown.
                        if (MainActivity.isConnected) {
                            MainActivity.dishAddress = null;
                            MainActivity.bleService.disconnect();
                        }

                        //briefly show the disconnecting dialog
                        Handler delayDisconnect = new Handler();

                        // Both runnables go to the same handler, so the dialog is titled and shown
                        // after 100 ms and dismissed at 3000 ms, whether or not the disconnect
                        // broadcast has arrived by then.
                        delayDisconnect.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                SpannableString span2 = new SpannableString("Disconnecting");
                                span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackTextColor)), 0, span2.length(), 0);
                                MainActivity.progressDialog.setTitle(span2);
                                MainActivity.progressDialog.show();

                            }
                        }, 100);

                        delayDisconnect.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MainActivity.progressDialog.dismiss();
                            }
                        }, 3000);


                    }
                    //else connect to the selected dish
                    else{

                        //allow back press if connection changes
                        waitingForConnection = true;
                        //record analytic event for connect tap
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Connect Tapped In Manage Connections")
                                .build());


                        SpannableString span2 = new SpannableString("Connecting");
                        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackTextColor)), 0, span2.length(), 0);
                        MainActivity.progressDialog.setTitle(span2);
                        MainActivity.progressDialog.show();


                        // Only existing keys are rewritten: every device is set false and the one
                        // whose address equals selectedDish is set true. If no address matches,
                        // all end up false.
                        for(BluetoothDevice dev: MainActivity.dishes.keySet()) {
                            MainActivity.dishes.put(dev, false);

                            if(selectedDish.equals(dev.getAddress())){
                                MainActivity.dishes.put(dev, true);
                            }

                        }

                        // Sent once for the connect request, after the selected device is marked.
                        Intent intent = new Intent(CHANGE_CONNECTED_DISH);
                        getActivity().sendBroadcast(intent);

                        // Debug trace of the true or false mark on each device after the update.
                        for(BluetoothDevice dev: MainActivity.dishes.keySet()){
                            Log.d(TAG, "Device: " + dev + " - Set: "+ MainActivity.dishes.get(dev));
                        }

                    }
                }
            }
        });

        //get the google analytics default tracker
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();

        // The tracker was fetched just above, after the click listeners were created; those
        // listeners use it only when tapped, which is after onCreateView has returned.
        Log.i(TAG, "Setting screen name: Manage Connections View");
        mTracker.setScreenName("Manage Connections View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return connectionsView;
    }

    //hide the search dialog
    private void hideSearchDialog(){
        // Called from the timeout and from every broadcast that finds dishes. The flag lets only
        // the first call of a search change the text and dismiss the dialog.
        if(searching) {
            // Cleared first, so a later call within the same search skips the text change and the
            // dismiss.
            searching = false;

            // noDishText is only assigned in onCreateView, so the text is updated only once a view
            // has been built.
            if (noDishText != null) {
                noDishText.setText(R.string.noDishFound);
            }

            MainActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before super.onCreate and stays registered until onDestroy,
        // so broadcasts reach it for the whole life of the fragment, not just while its view
        // exists.
        getActivity().registerReceiver(broadcastReceiver, setIntentFilter());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

    //selects the specified dish and updates the save button text
    @Override
    public void onItemClick(View view, String item) {

        // Tapping only stores the address; nothing connects or disconnects until save is pressed.
        selectedDish = item;

        // A dishAddress of null never equals a tapped address, so with no connected dish every row
        // offers connect.
        if (selectedDish.equals(MainActivity.dishAddress)) {
            wrktSave.setText(R.string.disconnect);
        } else {
            wrktSave.setText(R.string.connect);
        }

    }


    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A disconnect resets the connected mark and rebuilds the list with the current
            // dishAddress, which is null when the disconnect was started from this screen.
            if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {

                if (waitingForDisconnect) {
                    waitingForDisconnect = false;

                    wrktSave.setText(R.string.connect);
                }

                List<String> dishList = new ArrayList<>();

                // With dishes present the search ends and the empty text is hidden; with none,
                // only the selection is cleared, and unlike the DISHES_UPDATE branch the empty
                // text is left as it was.
                if (MainActivity.dishes.size() > 0) {
                    for (BluetoothDevice dev : MainActivity.dishes.keySet()) {
                        dishList.add(dev.getAddress());
                    }
                    hideSearchDialog();
                    noDishText.setVisibility(View.GONE);
                } else {
                    selectedDish = "";
                }

                // Cleared so that the next subscribed state update is handled again by the branch
                // below.
                mAdapter.connected = false;
                mAdapter.updateItems(dishList, MainActivity.dishAddress);

            } else if (BLEService.CURRENT_STATE_UPDATED.equals(action)) {

                // Only the first update after a subscription is handled: it sets connected to
                // true, so later updates are ignored until a disconnect clears it.
                if (MainActivity.isSubscribed && !mAdapter.connected) {

                    if (waitingForConnection) {
                        waitingForConnection = false;
                        MainActivity.progressDialog.dismiss();

                        // The screen is left only when the connection was requested here; a
                        // subscription from elsewhere just refreshes the list.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.onBackPressed();
                    }

                    mAdapter.connected = true;
                    List<String> dishList = new ArrayList<>();

                    if (MainActivity.dishes.size() > 0) {
                        for (BluetoothDevice dev : MainActivity.dishes.keySet()) {
                            dishList.add(dev.getAddress());
                        }
                        hideSearchDialog();
                        noDishText.setVisibility(View.GONE);
                    }

                    mAdapter.updateItems(dishList, MainActivity.dishAddress);
                }


            } else if (MainActivity.DISHES_UPDATE.equals(action)) {

                // Dish-list updates are the one branch that shows the empty text again when no
                // dishes remain.
                List<String> dishList = new ArrayList<>();

                if (MainActivity.dishes.size() > 0) {
                    for (BluetoothDevice dev : MainActivity.dishes.keySet()) {
                        dishList.add(dev.getAddress());
                    }
                    hideSearchDialog();
                    noDishText.setVisibility(View.GONE);
                } else {
                    noDishText.setVisibility(View.VISIBLE);
                    selectedDish = "";
                }

                mAdapter.updateItems(dishList, MainActivity.dishAddress);

            }
        }
    };


    /**
     * The four actions onReceive is registered for; the receiver compares each incoming action
     * against them in turn.
     */
    private IntentFilter setIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLEService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BLEService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BLEService.CURRENT_STATE_UPDATED);
        intentFilter.addAction(MainActivity.DISHES_UPDATE);
        return intentFilter;
    }

}
