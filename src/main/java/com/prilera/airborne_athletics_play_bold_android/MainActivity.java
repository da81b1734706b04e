/*
 * On creation the activity shows the home list and asks DBService for drills. It then registers a
 * broadcast receiver and an EventBus subscriber, binds BLEService and starts push registration.
 * Once the service binds and initializes, a BLE scan runs: each device advertising DISH_SERVICE
 * enters the static dishes map, and the remembered address is connected at once. Connection
 * broadcasts set the static isConnected and isSubscribed flags and post DishStatusEvent, and a
 * CHANGE_CONNECTED_DISH broadcast switches to the dish marked true. onDestroy undoes each
 * registration made in onCreate, while cleanUp and logOut also drop the link and the session.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Events.DishStatusEvent;
import com.prilera.airborne_athletics_play_bold_android.Fragments.CategoryListFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.ManageConnectionsFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.ProgramOverviewFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.SettingsFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPreviewFragment;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.Notifications.MyHandler;
import com.prilera.airborne_athletics_play_bold_android.Notifications.NotificationSettings;
import com.prilera.airborne_athletics_play_bold_android.Notifications.RegistrationIntentService;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts every screen after login in frame_container, with CategoryListFragment as home. It binds
 * BLEService, scans for dishes and keeps the dish state that the fragments read from its statics.
 */
public class MainActivity extends AppCompatActivity implements ListInteractionListener, DBService.IDataService {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Menu item id added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int SETTINGS = 100;
    /**
     * Request code that onRequestPermissionsResult matches before restarting the scan.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Broadcast action sent each time the scan adds a new dish to dishes.
     */
    public static final String DISHES_UPDATE = "dishes_update";
    /**
     * The service that a dish advertises; it holds BLEService's write and notify characteristics.
     */
    public static final ParcelUuid DISH_SERVICE = ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    /**
     * Null until onServiceConnected and again after onServiceDisconnected, which is why callers
     * here check it before use.
     */
    public static BLEService bleService;
    /**
     * Loaded from the MyPref key dishAddress and null when none was saved; connectChosenDish
     * replaces and saves it.
     */
    public static String dishAddress;
    /**
     * Every dish found by the scan; true marks the one chosen in Manage Connections.
     */
    public static Map<BluetoothDevice, Boolean> dishes = new HashMap<>();
    /**
     * Set on the first GATT connected broadcast, and cleared on disconnect and in cleanUp.
     */
    public static boolean isConnected = false;
    /**
     * Set only when a current-state update broadcast arrives, and cleared with isConnected.
     */
    public static boolean isSubscribed = false;
    public static boolean isFWUpToDate = true;
    /**
     * Static so other screens can show it; it is dismissed when a drill starts and in onDestroy.
     */
    public static ProgressDialog progressDialog;

    private DBService dbService;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Tracks whether startScan really started the scanner, so stopScan only calls stopScan on a
     * running scan.
     */
    private boolean scanning = false;

    /**
     * True when the device has a connected network.
     */
    public static boolean isInternetAvailable() {
        // Static, so it uses the application object rather than an activity. A missing
        // connectivity service or no active network both give false.
        ConnectivityManager manager = (ConnectivityManager) AnalyticsApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so Back or a touch outside cannot close it; only code dismisses it.
        progressDialog.setCancelable(false);

        // With no saved address, the scan marks no device as remembered and nothing connects
        // automatically.
        dishAddress = getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("dishAddress", null);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The Up arrow shows whenever any screen is stacked and hides once the stack
                // returns to the home list.
                getSupportActionBar().setDisplayHomeAsUpEnabled(
                        getSupportFragmentManager().getBackStackEntryCount() > 0);
            }
        });
        // Only on first creation. After recreation the fragment manager restores the shown
        // fragment itself, and replacing it again would reset it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new CategoryListFragment()).commit();
        }

        // DBService results reach this activity through IDataService only while it is registered,
        // from onResume to onPause.
        dbService = DBService.getInstance(getApplicationContext());
        dbService.getDrillsByCategory();

        // The receiver and EventBus are registered before binding, so broadcasts sent once the
        // service connects are not missed.
        registerReceiver(broadcastReceiver, setIntentFilter());
        EventBus.getDefault().register(this);
        // BIND_AUTO_CREATE creates the service if needed; the scan starts from onServiceConnected,
        // not here.
        bindService(new Intent(this, BLEService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Incoming pushes are handed to MyHandler, and the service started next registers this
        // device for them.
        NotificationsManager.handleNotifications(this, NotificationSettings.SenderId, MyHandler.class);
        startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so DBService callbacks such as showError never run
        // while the screen is paused.
        dbService.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dbService.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan first keeps scanCallback from running while the rest is torn down.
        // Each call below undoes one registration from onCreate.
        stopScan();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
        unbindService(serviceConnection);
        // A dialog still showing when the activity is destroyed is dismissed here rather than left
        // attached to a dead window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // LocalBinder means the service runs in this process, so the instance is used
            // directly.
            bleService = ((BLEService.LocalBinder) service).getService();
            // If initialization fails, bleService stays set but no scan starts.
            if (!bleService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                return;
            }
            startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the null checks elsewhere skip calls into a lost
            // service.
            bleService = null;
        }
    };

    /**
     * Scanning needs the location permission; without it the scan starts once it is granted.
     */
    private void startScan() {
        // Without the location permission it only asks and returns; onRequestPermissionsResult
        // calls this again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null on devices without Bluetooth, and the LE scanner is null while
        // Bluetooth is off; both cases end with a warning and no scan.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter == null || bluetoothAdapter.getBluetoothLeScanner() == null) {
            Log.w(TAG, "Bluetooth LE is not available");
            return;
        }
        // The scan is unfiltered; scanCallback picks out dishes itself.
        bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
        scanning = true;
    }

    private void stopScan() {
        if (scanning && bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        // Reset even when nothing was running, so a second call does nothing.
        scanning = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts only when the service is already bound; otherwise onServiceConnected starts the
        // scan itself.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && bleService != null) {
            startScan();
        }
    }

    /**
     * A dish advertises the service that holds the write and notify characteristics. The
     * remembered dish is connected as soon as it is seen.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Skips results with no advertised service list, devices without the dish service, and
            // dishes already in the map, so each dish is handled once although the scan reports it
            // repeatedly.
            if (result.getScanRecord() == null || result.getScanRecord().getServiceUuids() == null
                    || !result.getScanRecord().getServiceUuids().contains(DISH_SERVICE)
                    || dishes.containsKey(device)) {
                return;
            }
            // True only when the address equals the saved one; a null dishAddress gives false.
            boolean remembered = device.getAddress().equals(dishAddress);
            dishes.put(device, remembered);
            sendBroadcast(new Intent(DISHES_UPDATE));
            // Connects only when the service is bound; otherwise the dish is listed but not
            // connected.
            if (remembered && bleService != null) {
                bleService.connect(dishAddress);
            }
        }
    };

    /**
     * Connects the dish marked true in dishes after a Connect in Manage Connections.
     */
    private void connectChosenDish() {
        // A true entry whose address already equals dishAddress is skipped, so choosing the
        // current dish again does not reconnect. If several other entries are true, each is
        // connected in turn and the last one iterated stays saved.
        for (Map.Entry<BluetoothDevice, Boolean> dish : dishes.entrySet()) {
            if (dish.getValue() && !dish.getKey().getAddress().equals(dishAddress)) {
                dishAddress = dish.getKey().getAddress();
                // Saved so the scan of a later session reconnects this dish automatically.
                getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                        .putString("dishAddress", dishAddress).apply();
                // The old GATT link is closed before the new connect, so only one link is held.
                bleService.close();
                bleService.connect(dishAddress);
            }
        }
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
                // The event posts only on the change from disconnected to connected, so repeated
                // connected broadcasts post it once.
                if (!isConnected) {
                    isConnected = true;
                    EventBus.getDefault().post(new DishStatusEvent(true));
                }
            } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // Every disconnect clears both flags, closes the link, ends the workout flag and
                // posts the event, even if a disconnect was already handled.
                isConnected = false;
                isSubscribed = false;
                if (bleService != null) {
                    bleService.close();
                    bleService.workoutInProgress = false;
                }
                EventBus.getDefault().post(new DishStatusEvent(false));
            } else if (BLEService.CURRENT_STATE_UPDATED.equals(action)) {
                isSubscribed = true;
            } else if (ManageConnectionsFragment.CHANGE_CONNECTED_DISH.equals(action)) {
                connectChosenDish();
            }
        }
    };

    /**
     * Lists exactly the four actions that onReceive checks.
     */
    private IntentFilter setIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLEService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BLEService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BLEService.CURRENT_STATE_UPDATED);
        intentFilter.addAction(ManageConnectionsFragment.CHANGE_CONNECTED_DISH);
        return intentFilter;
    }

    /**
     * The machine acknowledged the drill: the workout screen takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrillInteractionEvent(DBService.DrillInteractionEvent event) {
        // Only start_drill is acted on; MAIN thread mode lets the fragment change run directly.
        if ("start_drill".equals(event.what)) {
            progressDialog.dismiss();
            replaceFragment(new WorkoutFragment());
            setTitle("WORKOUT IN PROGRESS");
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The last two animations play when the screen is popped with Back.
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // Adding to the back stack lets Back return to the previous screen and makes the listener
        // in onCreate show the Up arrow.
        transaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, SETTINGS, 0, "SETTINGS");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so the shown screen's own stack is popped first there
        // too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == SETTINGS) {
            showSettingsScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes what the shown screen stacked inside itself (the video player) first.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (shown != null && shown.getChildFragmentManager().getBackStackEntryCount() > 0) {
            shown.getChildFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Otherwise this activity's stack is popped; with both stacks empty the default
            // handling runs.
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void showBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Pops every screen above the home list.
     */
    public void backToHome() {
        // Popping from null inclusively removes every entry. The home list was added in onCreate
        // without addToBackStack, so it stays.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showSettingsScreen() {
        replaceFragment(SettingsFragment.newInstance(false));
        showBackButton();
    }

    /**
     * Drops the dish link and the session's state and closes this screen.
     */
    public void cleanUp() {
        // Scan, link, dish list, flags and the auth token are all reset before finish. onDestroy
        // then finds scanning false and skips the scanner.
        stopScan();
        if (bleService != null) {
            bleService.disconnect();
            bleService.close();
        }
        dishes.clear();
        isConnected = false;
        isSubscribed = false;
        DBService.authToken = null;
        finish();
    }

    @Override
    public void programSelected(String programId, String programName, boolean programActive) {
        Bundle args = new Bundle();
        args.putString(getString(R.string.program_id_param), programId);
        args.putString(getString(R.string.program_name_param), programName);
        // The flag stored is the inverse of programActive.
        args.putBoolean(getString(R.string.non_active_mode_param), !programActive);
        Fragment fragment = new ProgramOverviewFragment();
        fragment.setArguments(args);
        replaceFragment(fragment);
        showBackButton();
    }

    @Override
    public void workoutSelected(String workoutId, String workoutName, String programId) {
        Bundle args = new Bundle();
        args.putString(getString(R.string.workout_id_param), workoutId);
        args.putString(getString(R.string.workout_name_param), workoutName);
        // The program id passes through so the preview knows which program it was opened from.
        args.putString(getString(R.string.from_program_param), programId);
        Fragment fragment = new WorkoutPreviewFragment();
        fragment.setArguments(args);
        replaceFragment(fragment);
        showBackButton();
    }

    @Override
    public void onCategoryComplete(List<WorkoutCategoriesQuery.Category> categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> teams) {
    }

    @Override
    public void showError(String errorText) {
        // Every DBService error is shown as a long Toast.
        Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
    }

    /**
     * A token refreshed at start arrives here: the data is loaded again with it.
     */
    @Override
    public void loginHandler(boolean success) {
        // On failure nothing is reloaded.
        if (success) {
            dbService.getDrillsByCategory();
            dbService.getMobilePerson();
        }
    }

    @Override
    public void logOut() {
        SharedPreferences prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Clearing MyPref also drops dishAddress, so the next session connects no dish until one
        // is chosen again.
        prefs.edit().clear().apply();
        cleanUp();
        // Started after cleanUp's finish, which only schedules the close, so the login screen
        // replaces this one.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onWorkoutSaveComplete() {
    }
}
