/*
 * Shows the summary of a finished workout and lets the user either discard it or save it. When the
 * view is created, the fragment binds its widgets and seeds the static team list from DBService.
 * It then tallies the shared static WorkoutDetail.events list into overall totals and per-tile
 * heat map counts, and colours each tile through heatMapHelper. Saving either opens
 * PlayerSelectFragment (when teams exist) or uploads straight away under the stored user id. The
 * fragment listens to DBService only between onResume and onPause, and onWorkoutSaveComplete sets
 * the static isSaved flag. That flag hides Save, blocks further save clicks and makes onDestroy
 * send a reset command over BLE.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.BLEService.PacketBuilder;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorkoutSummaryFragment extends Fragment implements DBService.IDataService {
    /**
     * Log tag used for every Log call in this fragment, including the per-event shot log and the
     * options-menu logs.
     */
    private static final String TAG = "WorkoutSummaryFragment";
    private Activity activity;
    /**
     * SAVE and SHARE are the item ids given to menu.add in onCreateOptionsMenu, and
     * onPrepareOptionsMenu looks SAVE up again by id; ZERO is the order argument for both items,
     * so they keep the order in which they are added. SHARE's value also becomes the back stack
     * name of the player-select transaction.
     */
    private static final int SAVE = 1;
    private static final int SHARE = 2;
    private static final int ZERO = 0;
    /**
     * Device-pixel sizes that onCreateView fills from dp values through convertToPixels. They are
     * static, so every instance shares them and the last created view sets them.
     */
    static int pixels1, pixels8, pixels12, pixels24, pixels20, pixels40, pixels50, pixels60, pixels80, pixels120;

    /**
     * Team list that decides how Save behaves: non-empty sends the user to player selection, empty
     * uploads directly. It is seeded from dbService.getTeams() in onCreateView and replaced
     * whenever onTeamComplete fires. Being public and static, it outlives this fragment and is
     * shared with any code that reads it.
     */
    public static List<GroupsAndMembersQuery.Team> groups = new ArrayList<>();

    /**
     * Singleton obtained in onCreateView; onResume and onPause use it to register and unregister
     * this fragment as a data listener, so onCreateView must have run before onResume.
     */
    private DBService dbService;

    /**
     * Of these labels, madeLabel, takenLabel and percentageLabel are bound in onCreateView and
     * filled by setWorkoutSummary with the overall made, taken and rounded percentage values.
     */
    TextView zoneLabel1, zoneLabel2, zoneLabel3, zoneLabel4, zoneLabel5, zoneLabel6, zoneLabel7, zoneLabel8, zoneLabel9, zoneLabel10,
            hrLabel, percentageLabel, madeLabel, takenLabel, caloriesLabel;
    ImageView zone1, zone2, zone3, zone4, zone5, zone6, zone7, zone8, zone9, zone10;
    Button wrktDelete, wrktSave;
    /**
     * Root of the inflated layout. setWorkoutSummary looks up every heat map view through it, so
     * it must be assigned before setWorkoutSummary runs.
     */
    View workoutSummaryView;
    /**
     * Shows the overall shooting percentage as a whole number from 0 to 100, set in
     * setWorkoutSummary.
     */
    ProgressBar progressBar;
    /**
     * Shared save flag. onCreate resets it to false and onWorkoutSaveComplete sets it to true.
     * While it is true, a click on the save button does nothing, the Save menu item is hidden, and
     * onDestroy sends the reset command.
     */
    static boolean isSaved;

    /**
     * Analytics tracker taken from the application in onCreate, where it records one screen view
     * each time the fragment is created.
     */
    private Tracker mTracker;

    static int groupMemberId;
    static AlertDialog alertDialog;

    //====================================================================================
    // Helper ColorStateList
    //====================================================================================
    static int[][] states = new int[][]{
            new int[]{android.R.attr.state_enabled}, // enabled
            new int[]{-android.R.attr.state_enabled}, // disabled
    };

    /**
     * Paired by index with states: the first entry goes with the enabled state and the second with
     * the disabled state.
     */
    static int[] colors = new int[]{
            R.color.accentTextColor,
            R.color.lightGray
    };

    /**
     * Built once when the class loads, from the two static arrays above, and shared by every
     * instance.
     */
    static ColorStateList colorStateList = new ColorStateList(states, colors);

    /**
     * Reset to false in onCreate each time a summary fragment is created, because the static value
     * would otherwise carry over from an earlier instance.
     */
    static boolean userSelected;
    //====================================================================================
    // Workout Summary  - Heat Map Helper Method
    //====================================================================================
    private void heatMapHelper(ImageView imageView, TextView text, int zone, int shotsMade, int shotsTaken) {
        // Fraction of shots made, for example 3 of 4 gives 0.75. With no shots the value is 0,
        // which avoids dividing by zero; the tile is then drawn gray and the text shows a dash.
        float percent = shotsTaken > 0 ? (float) shotsMade / (float) shotsTaken : 0.00f;
        if (shotsTaken > 0) {
            // Adds half a percent so that the truncating cast below rounds to the nearest whole
            // percent. For example, 2 of 3 gives 0.6667, plus 0.005 gives 0.6717, which displays
            // as 67%. The same shifted value is used for the colour thresholds.
            percent += .005f;
        }

        // Without an image view only the text is updated; the colour bands are chosen only when
        // there is a tile to paint.
        if (imageView != null) {
            // Default bands for zone values below 2, which covers the free-throw tile because
            // setWorkoutSummary passes 0 for it: below 70% is red, 70% up to 80% is orange, and
            // 80% or more is green.
            float thresholdYellow = .7f;
            float thresholdGreen = .8f;

            // Zone 3 tiles use bands at 30% and 45%, and zone 2 tiles use bands at 33% and 55%.
            // For example, 4 of 10 in a zone 3 tile gives 0.405, which is at least 0.3 and below
            // 0.45, so the tile is orange.
            if (zone >= 3) {
                thresholdYellow = .3f;
                thresholdGreen = .45f;
            } else if (zone == 2) {
                thresholdYellow = .33f;
                thresholdGreen = .55f;
            }

            /*
              |       RED       |       ORANGE       |       GREEN       |
              0          thresholdYellow      thresholdGreen               1
            */
            final Drawable greenToRed = ContextCompat.getDrawable(activity, R.drawable.polygon_red);
            // All three candidate drawables are loaded before the band is known, and only the one
            // that matches is assigned to the tile.
            final Drawable greenToOrange = ContextCompat.getDrawable(activity, R.drawable.polygon_orange);
            final Drawable greenToGreen = ContextCompat.getDrawable(activity, R.drawable.polygon_green);

            // This check comes before the percentage checks: with no shots, the tile is gray no
            // matter what the fraction is.
            if (shotsTaken == 0) {
                imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.polygon_gray));
            } else if (percent >= 0 && percent < thresholdYellow) {
                imageView.setImageDrawable(greenToRed);
            } else if (percent >= thresholdYellow && percent < thresholdGreen) {
                imageView.setImageDrawable(greenToOrange);
            } else if (percent >= thresholdGreen) {
                imageView.setImageDrawable(greenToGreen);
            }
        }

        // The int cast truncates toward zero; together with the earlier +0.005 this gives rounded
        // whole-number percentages.
        String percentString = (int) (percent * 100) + "%";

        // With no shots, the dash placeholder in gray replaces the "0%" computed above, so an
        // empty tile is not shown as a missed-shots tile.
        if (shotsTaken == 0) {
            percentString = "––";
            text.setTextColor(getResources().getColor(R.color.gray));
        } else {
            text.setTextColor(getResources().getColor(R.color.white));
        }

        text.setText(percentString);
    }

    //====================================================================================
    // Workout Summary  - Zone Helper Method
    //====================================================================================
    private static void makeZoneLabel(ImageView imageView, TextView textView, int shotsTaken, int shotsMade){
        // Shows both views with a whole-number percentage when any shots were taken. Otherwise it
        // hides them with INVISIBLE, which keeps their layout space. The integer expression
        // already truncates before Math.floor: 2 of 3 gives 200/3 = 66, so the label reads 66%.
        if(shotsTaken > 0){
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText((int) Math.floor(shotsMade*100/shotsTaken) + "%");
        }else{
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    //====================================================================================
    // Workout Summary  - Convert DP to Pixels
    //====================================================================================
    private static int convertToPixels(Context context, int dp)
    {
        // Multiplies dp by the display density and adds 0.5 before the int cast, which rounds to
        // the nearest pixel. For example, 1 dp at density 2.625 gives 3.125, which becomes 3
        // pixels.
        final float SCALE = context.getResources().getDisplayMetrics().density;
        return (int) (dp * SCALE + 0.5f);
    }

    /**
     * Only checked in onButtonPressed and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public WorkoutSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorkoutSummaryFragment.
     */
    public static WorkoutSummaryFragment newInstance(String param1, String param2) {
        // The argument bundle is set but left empty, so the new instance carries no arguments.
        WorkoutSummaryFragment fragment = new WorkoutSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both static flags go back to false for each new fragment; otherwise a previous summary's
        // saved state would hide Save and block the save button here.
        userSelected = false;
        isSaved = false;
        // Requires the app's Application object to be an AnalyticsApplication; any other type
        // makes this cast throw.
        Application application = getActivity().getApplication();
        mTracker = ((AnalyticsApplication) application).getDefaultTracker();
        Log.i(TAG, "Setting screen name: Workout Summary View");
        mTracker.setScreenName("Workout Summary View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the hosting activity; heatMapHelper and the save listener use it to load
        // drawables and colours.
        activity = getActivity();
        dbService = DBService.getInstance(getActivity().getApplicationContext());
        // Seeds the static team list with the teams DBService already holds. The getGroups call's
        // return value is not used; the list is replaced only when onTeamComplete delivers teams
        // while this fragment is registered.
        groups = dbService.getTeams();
        dbService.getGroups();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        workoutSummaryView = inflater.inflate(R.layout.fragment_workout_summary, container, false);
        madeLabel = workoutSummaryView.findViewById(R.id.madeLabel);
        takenLabel = workoutSummaryView.findViewById(R.id.takenLabel);
        percentageLabel = workoutSummaryView.findViewById(R.id.percentageLabel);

        progressBar = workoutSummaryView.findViewById(R.id.progressBar);
        wrktDelete = workoutSummaryView.findViewById(R.id.wrkt_delete);
        wrktSave = workoutSummaryView.findViewById(R.id.wrkt_save);

        // The delete button never removes anything directly; it first asks for confirmation in a
        // dialog.
        wrktDelete.setClickable(true);
        wrktDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Build alert dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // Title and message tell the user that confirming discards the workout without
                // uploading it.
                alertDialogBuilder.setMessage("Workout data will not be saved.").setTitle("Delete Workout");

                // Confirm deletion and go back home
                alertDialogBuilder.setPositiveButton("Delete Workout",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ((MainActivity) getActivity()).backToHome();
                                // Confirming returns home through the activity and then closes the
                                // dialog; nothing is uploaded on this path.
                                dialog.dismiss();
                            }
                        });

                // Choose to stay
                alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //simply dismiss and stay here
                        dialog.dismiss();
                    }
                });

                // Create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // The dialog is held in a local variable that shadows the static alertDialog
                // field, so the field is not assigned here.
                alertDialog.show();

            }
        });

        wrktSave.setClickable(true);
        wrktSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a successful save, further clicks do nothing.
                if(!isSaved) {
                    // With at least one team, the user picks a player in PlayerSelectFragment,
                    // which replaces the contents of frame_container. The transaction goes on the
                    // back stack under the name "2" (SHARE), so pressing back returns to this
                    // summary.
                    if (groups.size() > 0) {
                        PlayerSelectFragment playerSelectFragment = new PlayerSelectFragment();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                        ft.replace(R.id.frame_container, playerSelectFragment).addToBackStack(String.valueOf(SHARE)).commit();
                    } else {
                        // With no teams, the workout is uploaded at once under the user id stored
                        // in preferences, while the shared progress dialog shows a black "Saving"
                        // title.
                        SpannableString spannableString = new SpannableString("Saving");
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blackTextColor)), 0, spannableString.length(), 0);
                        // The progress dialog is a static member of MainActivity shared across
                        // screens, so showing it here overlays whatever that activity displays.
                        MainActivity.progressDialog.setTitle(spannableString);
                        MainActivity.progressDialog.show();
                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        // user_id is null when the preference was never written, and it is passed
                        // on as it is.
                        final String user_id = preferences.getString("user_id", null);
                        // The outcome comes back through onWorkoutSaveComplete, which this
                        // fragment receives only while it is registered as a listener between
                        // onResume and onPause.
                        DBService.getInstance(activity).uploadWorkout(user_id);
                    }
                }
            }
        });

        // Fills the shared static pixel sizes; each one is the rounded result of convertToPixels
        // for the given dp at the current density.
        pixels1 = convertToPixels(getContext(), 1);
        pixels8 = convertToPixels(getContext(), 8);
        pixels12 = convertToPixels(getContext(), 12);
        pixels24 = convertToPixels(getContext(), 24);
        pixels20 = convertToPixels(getContext(), 20);
        pixels40 = convertToPixels(getContext(), 40);
        pixels50 = convertToPixels(getContext(), 50);
        pixels60 = convertToPixels(getContext(), 60);
        pixels80 = convertToPixels(getContext(), 80);
        pixels120 = convertToPixels(getContext(), 120);

        // Must come after the labels, progress bar and root view are assigned, because
        // setWorkoutSummary writes to them.
        setWorkoutSummary();
        // Dismisses the shared progress dialog 2000 ms after the view is created. The Timer runs
        // the task on its own background thread, not the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                MainActivity.progressDialog.dismiss();
            }
        }, 2000);

        // Only a warning: the save button stays active offline, while onPrepareOptionsMenu hides
        // the Save menu item when there is no connection.
        if(!MainActivity.isInternetAvailable()) {
            Toast.makeText(activity, "Please connect to the internet to save", Toast.LENGTH_SHORT).show();
        }

        return workoutSummaryView;
    }

    //=================================================================
    // Workout Summary
    //=================================================================
    private void setWorkoutSummary() {
        // Logs the whole event list, or "null" when there is none.
        Log.d(TAG, String.valueOf(WorkoutDetail.events));
        // With no event list, every label, the progress bar and the heat map keep the values from
        // the layout.
        if (WorkoutDetail.events != null) {
            // Variables for total stats
            int hrSum = 0;
            // hrSum and hrCount produce the average heart rate below; shotsTaken and shotsMade
            // drive the overall percentage and the progress bar.
            int hrCount = 0;
            int shotsTaken = 0;
            int shotsMade = 0;

            // Variables for heat map stats
            int bl3Made = 0, bl3Taken = 0;
            // Each Made/Taken pair feeds exactly one heat map tile of the same name. The trailing
            // 3 or 2 matches the zone value passed to heatMapHelper, which picks the colour bands.
            int bl2Made = 0, bl2Taken = 0;
            int ml3Made = 0, ml3Taken = 0;
            int ml2Made = 0, ml2Taken = 0;
            int m3Made = 0, m3Taken = 0;
            int m2Made = 0, m2Taken = 0;
            int mr3Made = 0, mr3Taken = 0;
            int mr2Made = 0, mr2Taken = 0;
            int br3Made = 0, br3Taken = 0;
            int br2Made = 0, br2Taken = 0;
            int ftMade = 0, ftTaken = 0;

            // Time offset of the last shot
            int msgTime = 0;

            // Loop through all workout events an compute the data we need
            for (ShotEvent e : WorkoutDetail.events) {
                // Total Shots
                if (e.isShot) {
                    // Increment the total shots taken
                    shotsTaken++;
                    // Overwritten on each shot, so after the loop it holds the time offset of the
                    // last shot in list order.
                    msgTime = e.timeOffset;
                }

                // Total Shots Made
                if (e.shotMade) {
                    // Increment the total shots made
                    shotsMade++;
                }

                // Average Heart Rate
                if (e.heartRate > 0) {
                    // Increment the hr count
                    hrCount++;

                    // Add the hr to the total sum
                    hrSum = hrSum + e.heartRate;
                }

                // CALCULATE HEAT MAP DATA. HERE IS HOW IT WORKS:
                // e.location is an int that describes which heat map location it represents.

                //=====================================================================================
                // Free Throws
                // 1. If the shot event is a shot and if it's a free-throw, regardless of where the shot was
                //    take, treat it as it is a free throw
                //=====================================================================================
                if (e.isShot && e.freeThrow) {
                    // Free throws are counted in the ft tile on top of the location mapping below.
                    // Only the not-away group for locations 9 to 11 leaves a non-two-point free
                    // throw out of its 3 tile.
                    ftTaken++;
                    if (e.shotMade) ftMade++;
                }

                // Read inside the loop, so the same stored settings are fetched again for every
                // event; they choose which location mapping applies. The defaults are not away
                // from the basket and "TopOfKey".
                SharedPreferences prefs = getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // When this is true, only shot events go through the awayLocation mapping. A
                // location value that no case matches, or an awayLocation not listed below, adds
                // nothing to any tile.
                final boolean isAwayFromTheBasket = prefs.getBoolean("isAwayFromTheBasket", false);
                String awayLocation = prefs.getString("awayLocation", "TopOfKey");

                //=====================================================================================
                // 2. Away from the basket at the right baseline: map the locations onto the
                //    mid-left and bottom-left zones
                //=====================================================================================
                if (isAwayFromTheBasket && e.isShot) {
                    // Under RightBaseline, the two-point and other branches map the same way: 2
                    // and 4 go to ml3, 6 and 8 to ml2, and 10 to bl2.
                    if (awayLocation.equals("RightBaseline")) {
                        if (e.twoPoint) {
                            switch (e.location) {
                                case 2:
                                    ml3Taken++;

                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 4:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 6:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 8:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 10:
                                    bl2Taken++;
                                    if (e.shotMade) {
                                        bl2Made++;
                                    }
                                    break;
                            }
                        } else {
                            switch (e.location) {
                                case 2:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 4:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 6:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 8:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 10:
                                    bl2Taken++;
                                    if (e.shotMade) {
                                        bl2Made++;
                                    }
                                    break;
                            }
                        }

                    }
                    //=====================================================================================
                    // 3. Away from the basket at the left baseline: map the locations onto the
                    //    mid-right and bottom-right zones
                    //=====================================================================================
                    else if(awayLocation.equals("LeftBaseline")) {
                        // Under LeftBaseline, both branches map the same way: 10 goes to br2, 12
                        // and 14 to mr2, and 16 and 18 to mr3.
                        if (e.twoPoint) {
                            switch (e.location) {
                                case 10:
                                    br2Taken++;

                                    if (e.shotMade) {
                                        br2Made++;
                                    }
                                    break;

                                case 12:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 14:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 16:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 18:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;
                            }
                        } else {
                            switch (e.location) {
                                case 10:
                                    br2Taken++;
                                    if (e.shotMade) {
                                        br2Made++;
                                    }
                                    break;

                                case 12:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 14:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 16:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 18:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;
                            }
                        }
                    }
                    //=====================================================================================
                    // 4. Away from the basket at the right wing: two point shots map onto the middle,
                    //    mid-left and bottom-left zones, other shots onto the mid-right and middle zones
                    //=====================================================================================
                    else if(awayLocation.equals("RightWing")){
                        // Under RightWing, two-point shots map as follows: 2 and 4 to m3, 6 to m2,
                        // 8 and 10 to ml2, 12 to bl2, and 14 and 16 to bl3. Other shots use only 4
                        // (to mr3), 6 (to mr2) and 8 (to m2).
                        if (e.twoPoint) {
                            switch (e.location) {
                                case 2:
                                    m3Taken++;

                                    if (e.shotMade) {
                                        m3Made++;
                                    }
                                    break;

                                case 4:
                                    m3Taken++;
                                    if (e.shotMade) {
                                        m3Made++;
                                    }
                                    break;

                                case 6:
                                    m2Taken++;
                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;

                                case 8:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 10:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 12:
                                    bl2Taken++;

                                    if (e.shotMade) {
                                        bl2Made++;
                                    }
                                    break;

                                case 14:
                                    bl3Taken++;
                                    if (e.shotMade) {
                                        bl3Made++;
                                    }
                                    break;

                                case 16:
                                    bl3Taken++;
                                    if (e.shotMade) {
                                        bl3Made++;
                                    }
                                    break;
                            }
                        } else {
                            // Only locations 4, 6 and 8 are recognised for non-two-point shots
                            // under RightWing; every other value adds nothing.
                            switch (e.location) {
                                case 4:
                                    mr3Taken++;

                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 6:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 8:
                                    m2Taken++;
                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;
                            }
                        }
                    }
                    //=====================================================================================
                    // 5. Away from the basket at the left wing: two point shots map onto the
                    //    bottom-right, mid-right and middle zones, other shots onto the middle and
                    //    mid-left zones
                    //=====================================================================================
                    else if(awayLocation.equals("LeftWing")){
                        // Under LeftWing, two-point shots map as follows: 4 and 6 to br3, 8 to
                        // br2, 10 and 12 to mr2, 14 to m2, and 16 and 18 to m3. Other shots use
                        // only 12 (to m2), 14 (to ml2) and 16 (to ml3).
                        if (e.twoPoint) {
                            switch (e.location) {
                                case 4:
                                    br3Taken++;
                                    if (e.shotMade) {
                                        br3Made++;
                                    }
                                    break;

                                case 6:
                                    br3Taken++;
                                    if (e.shotMade) {
                                        br3Made++;
                                    }
                                    break;

                                case 8:
                                    br2Taken++;
                                    if (e.shotMade) {
                                        br2Made++;
                                    }
                                    break;

                                case 10:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 12:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 14:
                                    m2Taken++;
                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;

                                case 16:
                                    m3Taken++;
                                    if (e.shotMade) {
                                        m3Made++;
                                    }
                                    break;

                                case 18:
                                    m3Taken++;
                                    if (e.shotMade) {
                                        m3Made++;
                                    }
                                    break;
                            }
                        } else {
                            switch (e.location) {
                                case 12:
                                    m2Taken++;

                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;

                                case 14:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 16:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;
                            }
                        }
                    }
                    //=====================================================================================
                    // 6. Away from the basket at the top of the key: map the locations onto the
                    //    mid-right, middle and mid-left zones
                    //=====================================================================================
                    else if(awayLocation.equals("TopOfKey")){
                        // Under TopOfKey, both branches map the same way: 2 and 4 go to mr3, 6 and
                        // 8 to mr2, 10 to m2, 12 and 14 to ml2, and 16 and 18 to ml3. Odd location
                        // values match no case in any away mapping.
                        if (e.twoPoint) {
                            switch (e.location) {
                                case 2:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 4:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 6:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 8:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 10:
                                    m2Taken++;
                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;

                                case 12:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 14:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 16:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 18:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;
                            }
                        } else {
                            switch (e.location) {
                                case 2:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 4:
                                    mr3Taken++;
                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                    break;

                                case 6:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 8:
                                    mr2Taken++;
                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                    break;

                                case 10:
                                    m2Taken++;
                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                    break;

                                case 12:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 14:
                                    ml2Taken++;
                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                    break;

                                case 16:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;

                                case 18:
                                    ml3Taken++;
                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                    break;
                            }
                        }
                    }
                } else {
                    //=====================================================================================
                    // 7. Not away from the basket: count each shot in its own heat map location.
                    //=====================================================================================
                    if (e.isShot) {
                        // Near the basket, locations 1 to 19 fall into five groups of consecutive
                        // values, and twoPoint picks the group's 2 tile or 3 tile. For example, a
                        // made two-point shot at location 13 increments both mr2Taken and mr2Made.
                        Log.i(TAG, "Event: " + e);
                        switch (e.location) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                if (e.twoPoint) {
                                    bl2Taken++;

                                    if (e.shotMade) {
                                        bl2Made++;
                                    }
                                } else {
                                    bl3Taken++;

                                    if (e.shotMade) {
                                        bl3Made++;
                                    }
                                }
                                break;

                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                if (e.twoPoint) {
                                    ml2Taken++;

                                    if (e.shotMade) {
                                        ml2Made++;
                                    }
                                } else {
                                    ml3Taken++;

                                    if (e.shotMade) {
                                        ml3Made++;
                                    }
                                }
                                break;

                            case 9:
                            case 10:
                            case 11:
                                if (e.twoPoint) {
                                    m2Taken++;

                                    if (e.shotMade) {
                                        m2Made++;
                                    }
                                } else if(!e.freeThrow){
                                    m3Taken++;

                                    if (e.shotMade) {
                                        m3Made++;
                                    }
                                }
                                break;

                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                if (e.twoPoint) {
                                    mr2Taken++;

                                    if (e.shotMade) {
                                        mr2Made++;
                                    }
                                } else {
                                    mr3Taken++;

                                    if (e.shotMade) {
                                        mr3Made++;
                                    }
                                }
                                break;

                            case 16:
                            case 17:
                            case 18:
                            case 19:
                                if (e.twoPoint) {
                                    br2Taken++;

                                    if (e.shotMade) {
                                        br2Made++;
                                    }
                                } else {
                                    br3Taken++;

                                    if (e.shotMade) {
                                        br3Made++;
                                    }
                                }
                                break;
                        }
                    }
                }
            } // End of for loop that iterates through all workout events

            // Integer division truncates: 251 over 2 readings gives 125. With no positive readings
            // the average is 0.
            int avgHr = hrCount > 0 ? hrSum / hrCount : 0;

            String percentString = "0%";
            int progressValue = 0;
            if (shotsTaken > 0) {
                // Round the percentage to the nearest integer
                progressValue = (int) (( (float) (100 * shotsMade) / (float) shotsTaken) + 0.5);
                percentString = progressValue + "%";

                progressBar.setProgress(progressValue);
            } else {
                // With no shots the bar is reset to 0, and the label keeps its "0%" default.
                progressBar.setProgress(progressValue);
            }

            // Display values in the UI
            madeLabel.setText(String.valueOf(shotsMade));
            // The made count includes every event marked shotMade, whether or not it is also
            // marked as a shot.
            takenLabel.setText(String.valueOf(shotsTaken));
            percentageLabel.setText(percentString);

            // Populate the heat map for this workout
            // The id's of all the location of the map
            int[] hotMapIds = {
                    R.id.heatmap_bl3, R.id.heatmap_bl2, R.id.heatmap_ml3, R.id.heatmap_ml2, R.id.heatmap_m3,
                    R.id.heatmap_m2, R.id.heatmap_mr3, R.id.heatmap_mr2, R.id.heatmap_br3, R.id.heatmap_br2, R.id.heatmap_ft
            };

            // Heatmap ImageView
            ImageView heatmap_bl3 = (ImageView) workoutSummaryView.findViewById(hotMapIds[0]);
            // Index order in hotMapIds matches the tile names, and the free-throw tile is at index
            // 10.
            ImageView heatmap_bl2 = (ImageView) workoutSummaryView.findViewById(hotMapIds[1]);
            ImageView heatmap_ml3 = (ImageView) workoutSummaryView.findViewById(hotMapIds[2]);
            ImageView heatmap_ml2 = (ImageView) workoutSummaryView.findViewById(hotMapIds[3]);
            ImageView heatmap_m3 = (ImageView) workoutSummaryView.findViewById(hotMapIds[4]);
            ImageView heatmap_m2 = (ImageView) workoutSummaryView.findViewById(hotMapIds[5]);
            ImageView heatmap_mr3 = (ImageView) workoutSummaryView.findViewById(hotMapIds[6]);
            ImageView heatmap_mr2 = (ImageView) workoutSummaryView.findViewById(hotMapIds[7]);
            ImageView heatmap_br3 = (ImageView) workoutSummaryView.findViewById(hotMapIds[8]);
            ImageView heatmap_br2 = (ImageView) workoutSummaryView.findViewById(hotMapIds[9]);

            ImageView heatmap_ft = (ImageView) workoutSummaryView.findViewById(hotMapIds[10]);

            // Heatmap TextView
            TextView heatmap_bl3_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_bl3_top);
            // Each text view shows the percentage for the tile of the same name and is passed to
            // heatMapHelper together with that tile.
            TextView heatmap_bl2_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_bl2_top);
            TextView heatmap_ml3_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_ml3_top);
            TextView heatmap_ml2_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_ml2_top);
            TextView heatmap_m3_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_m3_top);
            TextView heatmap_m2_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_m2_top);
            TextView heatmap_mr3_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_mr3_top);
            TextView heatmap_mr2_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_mr2_top);
            TextView heatmap_br3_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_br3_top);
            TextView heatmap_br2_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_br2_top);

            TextView heatmap_ft_top = (TextView) workoutSummaryView.findViewById(R.id.heatmap_ft_top);

            // Populate the heatmap ImageView / TextView
            heatMapHelper(heatmap_bl3, heatmap_bl3_top, 3, bl3Made, bl3Taken);
            // The zone argument follows the tile suffix: 3 for the 3 tiles and 2 for the 2 tiles.
            // It selects the colour bands in heatMapHelper.
            heatMapHelper(heatmap_bl2, heatmap_bl2_top, 2, bl2Made, bl2Taken);
            heatMapHelper(heatmap_ml3, heatmap_ml3_top, 3, ml3Made, ml3Taken);
            heatMapHelper(heatmap_ml2, heatmap_ml2_top, 2, ml2Made, ml2Taken);
            heatMapHelper(heatmap_m3, heatmap_m3_top, 3, m3Made, m3Taken);
            heatMapHelper(heatmap_m2, heatmap_m2_top, 2, m2Made, m2Taken);
            heatMapHelper(heatmap_mr3, heatmap_mr3_top, 3, mr3Made, mr3Taken);
            heatMapHelper(heatmap_mr2, heatmap_mr2_top, 2, mr2Made, mr2Taken);
            heatMapHelper(heatmap_br3, heatmap_br3_top, 3, br3Made, br3Taken);
            heatMapHelper(heatmap_br2, heatmap_br2_top, 2, br2Made, br2Taken);
            // Zone 0 gives the free-throw tile the default 70% and 80% bands.
            heatMapHelper(heatmap_ft, heatmap_ft_top, 0, ftMade, ftTaken);
        }
    }


    /**
     * Forwards the uri only when a listener is set; mListener is otherwise only cleared in
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks arrive only while the fragment is resumed, because onPause removes the
        // listener. A save or team result delivered while it is paused does not reach this
        // fragment.
        dbService.addListener(this);
        // The activity can be null here, so the title is set only when it is attached.
        if(getActivity() != null) getActivity().setTitle(R.string.workoutSummary);
    }

    @Override
    public void onPause(){
        super.onPause();

        dbService.removeListener(this);
    }

    @Override
    public void onDestroy(){
        // Sends the reset command over the shared BLE service only when this workout was saved;
        // discarded workouts skip it.
        if(isSaved) {
            // Reset the system
            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Both titles are wrapped in a span so that the menu text is drawn in blackTextColor.
        SpannableString spannableString = new SpannableString("Save");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blackTextColor)), 0, spannableString.length(), 0);
        // Arguments are group 0, item id SAVE, order ZERO and the styled title;
        // onPrepareOptionsMenu looks the item up again by that id.
        menu.add(0,SAVE, ZERO, spannableString);

        spannableString = new SpannableString("Share");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blackTextColor)), 0, spannableString.length(), 0);
        menu.add(0,SHARE, ZERO, spannableString);

        super.onCreateOptionsMenu(menu, inflater);
    }
    //=================================================================
    // Prepare The Share Menu and Save
    //=================================================================
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem(SAVE) expects the item added in onCreateOptionsMenu; this runs again each time
        // the menu is prepared, so it reflects the current isSaved flag and connectivity.
        if(!isSaved && MainActivity.isInternetAvailable()) {
            Log.d(TAG, "onPrepareOptionsMenu: "+ MainActivity.isInternetAvailable());
            // SAVE appears only while the workout is unsaved and the internet is
            // reachable. Share stays visible in every case.
            menu.findItem(SAVE).setVisible(true);
        } else {
            Log.d(TAG, "onPrepareOptionsMenu: "+ MainActivity.isInternetAvailable());
            menu.findItem(SAVE).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached activity is no longer called through
        // onButtonPressed.
        mListener = null;
    }

    @Override
    public void onWorkoutSaveComplete() {
        // The flag is set before leaving, so this fragment's later onDestroy sends the reset
        // command. Navigation and the toast happen only if an activity is still attached.
        isSaved = true;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.backToHome();
            Toast.makeText(activity, "Workout Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> teams) {
        // Replaces the shared list, so the next save click sees the new team count.
        groups = teams;
    }

    /**
     * Login state changes are ignored by this screen.
     */
    @Override
    public void loginHandler(boolean isLoggedIn) {

    }

    /**
     * Workout categories and programs are not used on the summary screen.
     */
    @Override
    public void onCategoryComplete(List<WorkoutCategoriesQuery.Category> categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {

    }

    @Override
    public void logOut() {
        // Hands logout cleanup to the activity, but only while the fragment is attached.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.cleanUp();
        }
    }

    /**
     * Errors reported by the data service are not shown on this screen.
     */
    @Override
    public void showError(String errorMessage) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri that onButtonPressed forwards from this fragment.
         */
        void onFragmentInteraction(Uri uri);
    }
}
