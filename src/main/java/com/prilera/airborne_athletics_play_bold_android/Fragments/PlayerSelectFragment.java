/*
 * Shows the teams from DBService and, after a team is tapped, that team's members, so the user can
 * choose the player to save the current workout for. The adapter starts with dbService.getTeams();
 * a team tap switches the same adapter to members and pushes a back-stack entry, and a back-stack
 * listener switches it back and clears the chosen player once that entry is popped. A member tap
 * writes its id into the shared DBService.selectedPlayerId, which the save button checks before
 * calling saveForSelectedPlayer and showing the Saving dialog. The fragment hears DBService
 * callbacks only between onResume and onPause.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.Adapter.PlayerSelectAdapter;
import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class PlayerSelectFragment extends Fragment implements DBService.IDataService,
        PlayerSelectAdapter.OnItemClickListener {

    public static final String TAG = PlayerSelectFragment.class.getSimpleName();
    private static final int ZERO = 0;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PlayerSelectAdapter mAdapter;
    private RelativeLayout playerSelectView;

    private DBService dbService;

    Button wrktCancel;
    Button wrktSave;

    private Tracker mTracker;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("TEAMS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        playerSelectView = (RelativeLayout) inflater.inflate(R.layout.fragment_player_select, container, false);

        recyclerView = (RecyclerView) playerSelectView.findViewById(R.id.player_select_view);
        recyclerView.setHasFixedSize(true);

        //add dividers to list of teams
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.row_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);


        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Shared service from getInstance; the save handler fetches it again with the activity as
        // context and uses that reference for its check and save.
        dbService = DBService.getInstance(getActivity().getApplicationContext());

        // specify an adapter
        mAdapter = new PlayerSelectAdapter(dbService.getTeams());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        wrktCancel = (Button) playerSelectView.findViewById(R.id.wrkt_cancel);
        wrktSave = (Button) playerSelectView.findViewById(R.id.wrkt_save);

        wrktCancel.setClickable(true);
        wrktCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onBackPressed();
            }
        });

        wrktSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {   //display alert of no player selected
                DBService dbService = DBService.getInstance(getActivity());

                // An empty id means no member is chosen: it is set by a member tap and reset to
                // empty when the team view is popped.
                if (dbService.selectedPlayerId.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("You must select a player before saving.").setTitle("Select a Player");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {

                    //record analytic event for saving a workout
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Workout Saved")
                            .build());

                    //save the summaries for the selected player.
                    dbService.saveForSelectedPlayer();

                    // The save result comes back through onWorkoutSaveComplete, but only while
                    // this fragment is registered, between onResume and onPause.
                    SpannableString span2 = new SpannableString("Saving");
                    span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackTextColor)), 0, span2.length(), 0);

                    MainActivity.progressDialog.setTitle(span2);
                    MainActivity.progressDialog.show();
                }
            }
        });

        //get the google analytics default tracker
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();

        Log.i(TAG, "Setting screen name: Workout Summary Select");
        mTracker.setScreenName("Workout Summary Select");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        return playerSelectView;

    }

    public PlayerSelectAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so callbacks that arrive while the fragment is
        // paused are not delivered here.
        dbService.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dbService.removeListener(this);
    }


    @Override
    public void loginHandler(boolean success) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onWorkoutSaveComplete() {
        // getActivity returns null once the fragment is detached; then neither the return home nor
        // the toast happens.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.backToHome();

            Toast.makeText(activity, "Workout Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> teams) {
        // Refreshes the adapter with the teams the service delivered.
        mAdapter.updateItems(teams);
    }

    @Override
    public void logOut() {
        // Skipped when detached, as in onWorkoutSaveComplete.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.cleanUp();
        }
    }

    @Override
    public void onCategoryComplete(List<WorkoutCategoriesQuery.Category> categories,
                                   List<WorkoutCategoriesQuery.WorkoutProgram> workoutProgramList) {

    }

    /**
     * Team mode and member mode share this fragment and adapter; the back stack entry pushed here
     * is what lets a back press return from members to teams.
     */
    @Override
    public void onItemClick(View view, GroupsAndMembersQuery.Team team) {
        Log.i(TAG, "TEAM " + team.team().name());

        MainActivity activity = (MainActivity) getActivity();
        activity.showBackButton();

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.enter, R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit);

        // Title is the team name in upper case while members are shown; the listener below sets it
        // back to TEAMS.
        activity.setTitle(team.team().name().toUpperCase());

        // The adapter is switched to this team before the transaction is committed.
        mAdapter.setTeam(team);

        final Fragment fragment = PlayerSelectFragment.this;

        // Replacing this fragment with itself changes nothing, so popping the entry alone would
        // leave the members shown: once it is popped, the team list comes back here.
        final int depth = fragmentManager.getBackStackEntryCount();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() <= depth) {
                    fragmentManager.removeOnBackStackChangedListener(this);
                    if (isVisible()) {
                        mAdapter.unsetTeam();
                        dbService.selectedPlayerId = "";
                        activity.setTitle("TEAMS");
                    }
                }
            }
        });

        // Committed asynchronously, so the back stack count rises after this method returns.
        transaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();


    }

    @Override
    public void onItemClick(View view, GroupsAndMembersQuery.Member member) {
        Log.i(TAG, "TEAM MEMBER SELECTED " + member.id());

        // Only records the choice; saving waits for the save button.
        dbService.selectedPlayerId = member.id();
    }
}
