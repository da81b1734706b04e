/*
 * Drives the in-progress workout screen for a machine reached over Bluetooth LE. Its buttons send
 * start, stop, reset and workout-detail packets through MainActivity.bleService and show
 * MainActivity.progressDialog, while a broadcast receiver, registered only between onStart and
 * onStop, turns the service's intents into screen updates. Each CURRENT_STATE_UPDATED broadcast
 * runs currentStateUpdate, which either sends the selected drill in 20-byte writes right after a
 * restart or copies the static CurrentState counters into the timer, made, taken and percentage
 * views and sets the button icons. The fragment state, connection flag and pending-request flags
 * are static, so every instance shares them. Button handlers set the state before the machine
 * answers, and later state updates close the dialog; a WORKOUT_DETAIL reply that follows a stop
 * request replaces this fragment with WorkoutSummaryFragment.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.CurrentState;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.PacketBuilder;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class WorkoutFragment extends Fragment {
    private static final String TAG = WorkoutFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before the timer runnable posts itself again, so a running timer
     * redraws about ten times a second.
     */
    private static final int REFRESH_RATE = 100;
    /**
     * The four values the static state field takes; the center button picks pause, resume or start
     * from them.
     */
    private static final int PAUSED = 0;
    private static final int STARTED = 1;
    private static final int STOPPED = 2;
    private static final int RESUMED = 3;
    private static final int ZERO = 0;
    /**
     * Set by doRestart and cleared by the next currentStateUpdate, which then sends the drill
     * packet instead of refreshing the display.
     */
    boolean drillReady = false;
    TextView workoutTimer, shotsMade, shotsTaken, shootingPercentage;
    ImageView leftButton, centerButton, rightButton;
    RelativeLayout workoutButtonLayout;
    LinearLayout shotsMadeLayout, shotsTakenLayout;
    ProgressBar progressBar;
    /**
     * Static flags outlive the fragment instance. requestedWorkoutDetail is set by stopWorkout and
     * cleared when the summary opens, so a WORKOUT_DETAIL broadcast opens it only once per
     * request. isConnected gates start, resume, pause and restart.
     */
    static boolean manualConfirmed;
    static boolean requestedWorkoutDetail;
    static boolean isConnected;
    /**
     * Base for the timer runnable: elapsedTime is the current clock minus this value, in
     * milliseconds.
     */
    static long startTime;
    static long pauseTime;
    static long elapsedTime;
    static Drawable play, pause, restart, stop;
    static Activity activity;
    static Handler handler;
    static Runnable timer;
    private DBService dbService;
    /**
     * Holds one of PAUSED, STARTED, STOPPED or RESUMED. It is reset to STOPPED in each onCreate,
     * and because it is static, a new instance overwrites the value an older one left.
     */
    static int state;
    /**
     * The total fields are snapshots of the temp counters, taken when every machine counter is at
     * zero or at its goal. In count-up mode they are subtracted from the raw values before
     * display.
     */
    private int totalTime=0, totalMade=0, totalTaken=0;
    /**
     * Count the rises of each displayed value seen while the machine is running. doRestart zeroes
     * them.
     */
    private int tempTime=0, tempMade=0, tempTaken=0;
    /**
     * The values currently shown for time, made and taken. Each update compares the new value
     * against these to decide whether a temp counter steps.
     */
    private int currentTime=0, currentMade=0, currentTaken=0;
    private static String workoutTime, shootingPercentageValue;
    /**
     * The machine state from the previous update, kept so the next update can see a change from
     * running to paused.
     */
    private static int machineState;
    private OnFragmentInteractionListener mListener;
    private Tracker mTracker;
    /**
     * Set on every state update: 2 when CurrentState.twoPoint is set, else 1 for freeThrow, else
     * 3. It starts at 3.
     */
    public static int shotDistance = 3;

    /**
     * Both parameters are ignored, and the fragment gets an empty argument Bundle.
     */
    public static WorkoutFragment newInstance(String param1, String param2) {
        WorkoutFragment fragment = new WorkoutFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public WorkoutFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = STOPPED;
        // Created on the thread running onCreate, which for a fragment is the main thread, so the
        // timer runnable it posts draws views on that thread.
        handler = new Handler();
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        Log.i(TAG, "Setting screen name: Drill Workout View");
        mTracker.setScreenName("Drill Workout View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("WORKOUT IN PROGRESS");
    }

    @Override
    public void onStart() {
        // Pairs with the unregister in onStop, so broadcasts reach this fragment only while it is
        // started and its views exist.
        getContext().registerReceiver(broadcastReceiver, setIntentFilter());
        super.onStart();
    }

    @Override
    public void onStop() {
        getContext().unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a static field so the static start, pause, resume and stop methods can reach a
        // Context and the fragment manager.
        activity = getActivity();
        View workoutFragmentView = inflater.inflate(R.layout.fragment_workout, container, false);
        dbService = DBService.getInstance(getActivity().getApplicationContext());
        workoutTimer = (TextView) workoutFragmentView.findViewById(R.id.workoutTimer);
        // Each run measures the time since startTime, formats it through updateTimer and schedules
        // itself again after REFRESH_RATE. It repeats until it is removed from the handler.
        timer = new Runnable() {
            @Override
            public void run() {
                elapsedTime = System.currentTimeMillis() - startTime;
                updateTimer(elapsedTime);
                handler.postDelayed(this, REFRESH_RATE);
            }
        };
        workoutButtonLayout = (RelativeLayout) workoutFragmentView.findViewById(R.id.workout_button_layout);
        leftButton = (ImageView) workoutFragmentView.findViewById(R.id.workoutLeftButton);
        centerButton = (ImageView) workoutFragmentView.findViewById(R.id.workoutCenterButton);
        rightButton = (ImageView) workoutFragmentView.findViewById(R.id.workoutRightButton);
        shotsMade = (TextView) workoutFragmentView.findViewById(R.id.shotsMade);
        shotsTaken = (TextView) workoutFragmentView.findViewById(R.id.shotsTaken);
        shootingPercentage = (TextView) workoutFragmentView.findViewById(R.id.shootingPercentage);
        progressBar = (ProgressBar) workoutFragmentView.findViewById(R.id.progressBar);
        // Loaded into static fields and swapped onto the center button by currentStateUpdate: play
        // while the machine is idle or paused, pause while it runs.
        play = getResources().getDrawable(R.drawable.ic_play, null);
        pause = getResources().getDrawable(R.drawable.ic_pause, null);
        restart = getResources().getDrawable(R.drawable.ic_restart, null);
        stop = getResources().getDrawable(R.drawable.ic_stop, null);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Restarting Workout");
                restartWorkout();
            }
        });
        // Chooses the action from the fragment state: a started or resumed workout pauses, a
        // paused one resumes and a stopped one starts. Each of those methods does nothing (start
        // shows a toast) when isConnected is false.
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STARTED || state == RESUMED) {
                    Log.d(TAG, "Pausing Workout");
                    pauseWorkout();
                } else if (state == PAUSED) {
                    Log.d(TAG, "Resuming Workout");
                    resumeWorkout();
                } else if (state == STOPPED) {
                    Log.d(TAG, "Starting Workout");
                    startWorkout();
                }
            }
        });
        // Stopping asks the machine for the workout detail; the summary screen opens only when
        // that reply arrives.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Stopping Workout");
                stopWorkout();
            }
        });
        return workoutFragmentView;
    }

    /**
     * Forwards the URI to the listener if one is set. onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Splits milliseconds into h:mm:ss, or m:ss under an hour. For example, 3,725,000 ms gives
     * 3725 s, 62 min and 1 h, then seconds 5 becomes "05" and minutes 2 becomes "02", so the text
     * is "1:02:05". 125,000 ms gives "2:05", with minutes unpadded.
     */
    private void updateTimer (float time) {
        long millis = (long) time;
        long seconds = (millis / 1000);
        long minutes = (seconds / 60);
        long hours = (minutes / 60);
        seconds = seconds % 60;
        String tempSeconds;
        if (seconds < 10) {
            tempSeconds = "0" + String.valueOf(seconds);
        } else {
            tempSeconds = String.valueOf(seconds);
        }
        // Minutes wrap only after the hour has been taken out, so 62 minutes shows as 2 beside
        // hour 1.
        if (minutes >= 60) {
            minutes = minutes % 60;
        }
        String tempMinutes;
        if (minutes < 10 && hours > 0) {
            tempMinutes = "0" + String.valueOf(minutes);
        } else {
            tempMinutes = String.valueOf(minutes);
        }
        String tempHours = String.valueOf(hours);
        if (hours > 0) {
            workoutTime = tempHours+":"+tempMinutes+":"+tempSeconds;
            workoutTimer.setText(workoutTime);
        } else {
            workoutTime = tempMinutes+":"+tempSeconds;
            workoutTimer.setText(workoutTime);
        }
    }

    /**
     * Sets STARTED before the machine answers and shows a "Starting" dialog. currentStateUpdate
     * closes it when the machine reports it is running. The Start command is written only while
     * isConnected is true; otherwise a toast is shown instead.
     */
    private static void startWorkout() {
        if (isConnected) {
            state = STARTED;
            SpannableString progressText = new SpannableString("Starting");
            // Colors the whole title text, from index 0 to its length, with the black text color.
            progressText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, progressText.length(), 0);
            MainActivity.progressDialog.setTitle(progressText);
            MainActivity.progressDialog.show();
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctStart));
        } else {
            Toast.makeText(activity, "You are not connected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same Start command as startWorkout; only the state, RESUMED, and the dialog title
     * differ. Nothing happens when not connected.
     */
    private static void resumeWorkout() {
        if (isConnected) {
            state = RESUMED;
            SpannableString progressText = new SpannableString("Resuming");
            progressText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, progressText.length(), 0);
            MainActivity.progressDialog.setTitle(progressText);
            MainActivity.progressDialog.show();
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctStart));
        }
    }

    /**
     * Sets PAUSED and sends the Stop command. The "Pausing" dialog is closed by currentStateUpdate
     * once the machine reports idle, sleep, a pause or workout complete.
     */
    private static void pauseWorkout() {
        if (isConnected) {
            state = PAUSED;
            SpannableString progressText = new SpannableString("Pausing");
            progressText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, progressText.length(), 0);
            MainActivity.progressDialog.setTitle(progressText);
            MainActivity.progressDialog.show();
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctStop));
        }
    }

    /**
     * Asks for confirmation first. The positive button, labeled cancel, only closes the dialog,
     * and the negative button runs doRestart. Nothing is shown when not connected.
     */
    private void restartWorkout() {
        if (isConnected) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Restarting the workout will clear data in progress and start workout over from the beginning.").setTitle("Workout in Progress");
            alertDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("Restart Workout", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doRestart();
                    dialog.dismiss();
                }
            });
            Dialog alertDialogObject = alertDialog.create();
            alertDialogObject.show();
        }
    }

    /**
     * Runs on the main thread from the dialog click. It marks the fragment stopped, shows
     * "Resetting", sets dbService.restart and writes the reset command, then arms drillReady so
     * the next state update sends the drill.
     */
    private void doRestart() {
        state = STOPPED;
        // The run so far is dropped, so the zero counts after the reset snapshot no totals.
        tempTime = tempMade = tempTaken = 0;
        SpannableString progressText = new SpannableString("Resetting");
        progressText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, progressText.length(), 0);
        MainActivity.progressDialog.setTitle(progressText);
        MainActivity.progressDialog.show();
        try {
            dbService.restart = true;
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
            // Blocks the main thread for 200 ms between the reset write and arming drillReady. The
            // receiver also runs on the main thread, so no state update is handled in between. An
            // InterruptedException skips the drillReady assignment.
            Thread.sleep(200);
            drillReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated on MainActivity.isConnected rather than this fragment's flag. It sets STOPPED, shows
     * "Loading Summary", requests the workout-detail packet, and flags the request so the
     * WORKOUT_DETAIL broadcast opens the summary.
     */
    private static void stopWorkout() {
        if (MainActivity.isConnected) {
            state = STOPPED;
            SpannableString progressText = new SpannableString("Loading Summary");
            progressText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, progressText.length(), 0);
            MainActivity.progressDialog.setTitle(progressText);
            MainActivity.progressDialog.show();
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildRequestPacket(Type.Packet.ptWorkoutDetail));
            requestedWorkoutDetail = true;
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread. Connection events only
     * log; a disconnect hides the button bar. BluetoothAdapter.ACTION_STATE_CHANGED is in the
     * filter but matches no branch, so it is ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, "onReceive: Connected");
            } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isConnected = false;
                workoutButtonLayout.setVisibility(View.GONE);
                Log.d(TAG, "onReceive: Disconnected");
            } else if (BLEService.CURRENT_STATE_UPDATED.equals(action)) {
                // The display updates before the subscription check, so counters refresh even
                // while the buttons stay hidden. The bar reappears only when the activity is
                // subscribed and knows a dish address.
                currentStateUpdate();
                if (MainActivity.isSubscribed && MainActivity.dishAddress != null) {
                    isConnected = true;
                    workoutButtonLayout.setVisibility(View.VISIBLE);
                }
            } else if (BLEService.WORKOUT_DETAIL.equals(action)) {
                // A WORKOUT_DETAIL broadcast that arrives without a prior stop request is ignored.
                if (requestedWorkoutDetail) {
                    Fragment fragment = new WorkoutSummaryFragment();
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    // Added to the back stack, so Back returns from the summary to this workout
                    // screen.
                    fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                    activity.setTitle(R.string.workoutSummary);
                    requestedWorkoutDetail = false;
                    // The workout is over: the next WORKOUT NOW sends its drill again.
                    MainActivity.bleService.workoutInProgress = false;
                }
            }
        }
    };

    /**
     * Either sends the drill once after a restart or turns CurrentState into displayed counters,
     * button states and temp-counter steps.
     */
    private void currentStateUpdate() {
        if (drillReady) {
            drillReady = false;
            byte[] myDrill = PacketBuilder.BuildDrillPacket(dbService.getSelectedWorkout());
            // Send the drill in chunks of at most 20 bytes
            try {
                // Splits the packet into 20-byte writes. A 45-byte drill is sent as [0,20),
                // [20,40) and [40,45); an empty packet sends nothing. Each write is followed by a
                // 5 ms pause on the main thread.
                int start = 0;
                int end = 0;
                while (end < myDrill.length) {
                    int mod = (myDrill.length - end);
                    if (mod >= 20) mod = 20;
                    end = start + mod;
                    byte[] tmp = Arrays.copyOfRange(myDrill, start, end);
                    MainActivity.bleService.WriteCharacteristic(tmp);
                    start = end;
                    Thread.sleep(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reads the static state that BLEService stored before broadcasting
            // CURRENT_STATE_UPDATED.
            int tempState = CurrentState.machineState;

            // A change from running to a pause is only logged. Nothing else reacts to it.
            if (machineState == BLEService.MACHINE_STATE_RUNNING && (tempState == BLEService.MACHINE_STATE_PAUSE_ONE || tempState == BLEService.MACHINE_STATE_PAUSE_TWO)) {
                Log.d(TAG, "currentStateUpdate: Pause Detected");
            }
            // Stored after the transition check, so that check compares the new state against the
            // previous one.
            machineState = tempState;
            Log.d(TAG, "Machine State: " + machineState);
            // Idle, sleep, pause and complete states show the play icon and the stop button.
            // Restart is shown only when a workout is selected. Running shows the pause icon and
            // hides both side buttons. Any other state leaves the buttons as they are.
            switch (machineState) {
                case BLEService.MACHINE_STATE_IDLE:
                case BLEService.MACHINE_STATE_SLEEP:
                case BLEService.MACHINE_STATE_PAUSE_ONE:
                case BLEService.MACHINE_STATE_PAUSE_TWO:
                case BLEService.MACHINE_STATE_WORKOUT_COMPLETE:
                    // Closes the "Pausing" dialog once the machine confirms it is no longer
                    // running.
                    if (state == PAUSED) {
                        MainActivity.progressDialog.dismiss();
                    }
                    centerButton.setImageDrawable(play);
                    leftButton.setVisibility(dbService.getSelectedWorkout() == null ? View.INVISIBLE : View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    break;
                case BLEService.MACHINE_STATE_RUNNING:
                    if ((state == PAUSED && !MainActivity.progressDialog.isShowing()) || state == STOPPED) {
                        // The machine reporting it is running moves a stopped fragment, or a
                        // paused one whose pause the machine has shown, into the started state. A
                        // pause still waiting for its dialog to close stays.
                        state = STARTED;
                    }
                    // This closes the dialog opened by startWorkout or resumeWorkout once the
                    // machine reports it is running.
                    if (state == STARTED || state == RESUMED) {
                        MainActivity.progressDialog.dismiss();
                    }
                    centerButton.setImageDrawable(pause);
                    leftButton.setVisibility(View.INVISIBLE);
                    rightButton.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Collects this update's shot position and the made and taken flags set by the counter
            // checks below.
            ShotEvent tempShotEvent = new ShotEvent();
            tempShotEvent.location = CurrentState.currentLocation;
            tempShotEvent.twoPoint = CurrentState.twoPoint;
            tempShotEvent.freeThrow = CurrentState.freeThrow;
            // Each counter counts up when the current value is above its goal. Otherwise it shows
            // the remainder: goal 60, current 45 shows 15. A step is added to tempTime only when
            // the value, offset as it is shown, rises while the machine is running.
            if (CurrentState.currentTime > CurrentState.goalTime) {
                // Count-up trace: with totalTime 30, a raw value of 35 and currentTime 4, the
                // offset value is 35-30=5. Since 5 > 4 while running, tempTime steps and
                // currentTime becomes 5. A raw value below the total, such as 20, is compared and
                // shown unshifted.
                if (CurrentState.currentTime - (CurrentState.currentTime >= totalTime ? totalTime : 0) > currentTime && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempTime++;
                }
                currentTime = CurrentState.currentTime;
                if (currentTime >= totalTime) {
                    currentTime = (currentTime - totalTime);
                }
            } else {
                // Countdown trace: goal 60 with current 45 gives 15. tempTime steps only if 15
                // exceeds the remainder shown last time and the machine is running.
                if (CurrentState.goalTime - CurrentState.currentTime > currentTime && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempTime++;
                }
                currentTime = CurrentState.goalTime - CurrentState.currentTime;
            }
            if (CurrentState.currentShotsMade > CurrentState.goalShotsMade) {
                // Same offset rule as time, applied to made shots. A step also marks the shot
                // event as made.
                if (CurrentState.currentShotsMade - (CurrentState.currentShotsMade >= totalMade ? totalMade : 0) > currentMade && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempMade++;
                    tempShotEvent.shotMade = true;
                }
                currentMade = CurrentState.currentShotsMade;
                if (currentMade >= totalMade) {
                    currentMade = (currentMade - totalMade);
                }
            } else {
                if (CurrentState.goalShotsMade - CurrentState.currentShotsMade > currentMade && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempMade++;
                    tempShotEvent.shotMade = true;
                }
                currentMade = CurrentState.goalShotsMade - CurrentState.currentShotsMade;
            }
            if (CurrentState.currentShotsTaken > CurrentState.goalShotsTaken) {
                // Same rule for shots taken. A step marks the event as a shot.
                if (CurrentState.currentShotsTaken - (CurrentState.currentShotsTaken >= totalTaken ? totalTaken : 0) > currentTaken && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempTaken++;
                    tempShotEvent.isShot = true;
                }
                currentTaken = CurrentState.currentShotsTaken;
                if (currentTaken >= totalTaken) {
                    currentTaken = (currentTaken - totalTaken);
                }
            } else {
                if (CurrentState.goalShotsTaken - CurrentState.currentShotsTaken > currentTaken && machineState == BLEService.MACHINE_STATE_RUNNING) {
                    tempTaken++;
                    tempShotEvent.isShot = true;
                }
                currentTaken = CurrentState.goalShotsTaken - CurrentState.currentShotsTaken;
            }
            // True only when each of the three raw counters is zero or equal to its goal. At that
            // reset point the temp counts become the new totals and the displayed values drop to
            // zero. After doRestart the temps are zero, so the totals become zero.
            if ((CurrentState.currentShotsTaken == 0 || CurrentState.goalShotsTaken - CurrentState.currentShotsTaken == 0) && (CurrentState.currentShotsMade == 0 || CurrentState.goalShotsMade - CurrentState.currentShotsMade == 0) && (CurrentState.currentTime == 0 || CurrentState.goalTime - CurrentState.currentTime == 0)) {
                totalTime = tempTime;
                totalTaken = tempTaken;
                totalMade = tempMade;
                currentMade = 0;
                currentTaken = 0;
                currentTime = 0;
            }
            // currentTime is in seconds, shown as minutes:seconds with no hour field: 125 gives
            // "2:05" and 3725 gives "62:05".
            workoutTime = currentTime / 60 + ":" + String.format("%02d", (currentTime % 60));
            workoutTimer.setText(workoutTime);
            shotsMade.setText(String.valueOf(currentMade));
            shotsTaken.setText(String.valueOf(currentTaken));
            if (currentTaken > 0) {
                // Rounds half up. Made 2 of 3 gives 66.67+0.5, which truncates to 67; made 1 of 8
                // gives 12.5+0.5=13. With no shots taken, the percentage is 0 and there is no
                // division by zero.
                int tempPercentage = (int) (((float) (currentMade * 100) / currentTaken) + 0.5);
                shootingPercentageValue = tempPercentage + "%";
                progressBar.setProgress(tempPercentage);
            } else {
                shootingPercentageValue = "0%";
                progressBar.setProgress(0);
            }
            shootingPercentage.setText(shootingPercentageValue);
            // When everything shown is zero, such as right after a reset, this closes a dialog
            // left open in the stopped state, such as "Resetting" or "Loading Summary". It also
            // hides the side buttons, overriding the visibility set in the switch.
            if (currentMade == 0 && currentTaken == 0 && currentTime == 0) {
                if ((state == STOPPED)) {
                    MainActivity.progressDialog.dismiss();
                }
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }
            // twoPoint is checked first, so it wins if both flags are set. Neither flag means 3.
            if (CurrentState.twoPoint) {
                shotDistance = 2;
            } else if (CurrentState.freeThrow) {
                shotDistance = 1;
            } else {
                shotDistance = 3;
            }
            Log.i(TAG, "Shots Made: " + shotsMade.getText() + "\nShots Taken: " + shotsTaken.getText() + "\nShot Pecentage: " + shootingPercentage.getText());
        }
    }

    /**
     * A plain holder for two strings, both null until assigned.
     */
    public static class ManualWorkout {
        public String shotsMade = null;
        public String shotsTaken = null;
    }

    /**
     * Builds a new filter on each call, covering the five actions, all read by broadcastReceiver.
     */
    private static IntentFilter setIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLEService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BLEService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BLEService.CURRENT_STATE_UPDATED);
        intentFilter.addAction(BLEService.WORKOUT_DETAIL);
        return intentFilter;
    }
}
