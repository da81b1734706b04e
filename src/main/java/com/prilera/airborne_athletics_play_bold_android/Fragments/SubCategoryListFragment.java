/*
 * Shows the drills held by DBService in a vertical list with dividers, lets the user filter them
 * by difficulty through a dialog, and passes a tapped drill to the host activity. onCreateView
 * builds the list with every drill, fills the static categories list and sets up the level
 * selector. The nested dialog reads that same static list and calls updateDifficulty on its target
 * fragment, which swaps the adapter's items and the label text. Raw difficulty names are turned
 * into "Level 1" to "Level 3" labels for display only. Screen views and drill taps are sent to the
 * analytics tracker.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.Adapter.DrillListAdapter;
import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryListFragment extends Fragment implements DBService.IDataService,
        DrillListAdapter.OnItemClickListener {

    public static final String TAG = "CategoryListFragment";
    /**
     * Request code passed to setTargetFragment; the dialog uses only getTargetFragment and never
     * reads this code.
     */
    private static final int ZERO = 0;
    private LinearLayout categoryView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DrillListAdapter mAdapter;
    private ListInteractionListener listener;
    private DBService dbService;
    private TextView difficultyText;

    /**
     * Static, so it is shared with SubCategoryDialogFragment and outlives any one fragment
     * instance. Index 0 holds the all-workouts label and later entries hold upper-cased
     * sub-category names. Dialog positions map straight onto this list.
     */
    public static List<String> categories = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private Tracker mTracker;

    private RelativeLayout programView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ListInteractionListener, or this cast throws
        // ClassCastException on attach.
        listener = (ListInteractionListener) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        categoryView = (LinearLayout) inflater.inflate(R.layout.fragment_sub_categories, container, false);

        recyclerView = (RecyclerView) categoryView.findViewById(R.id.category_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring on updateItems.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.row_divider);
        // getDrawable can return null; in that case the decoration keeps its default divider.
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(itemDecoration);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        dbService = DBService.getInstance(getActivity().getApplicationContext());

        // The list starts unfiltered, which matches the all-workouts entry at index 0.
        mAdapter = new DrillListAdapter(dbService.getDrills());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        RelativeLayout res = (RelativeLayout) categoryView.findViewById(R.id.difficultySelect);
        difficultyText = (TextView) categoryView.findViewById(R.id.categoryText);

        // With no sub-categories the selector is hidden and the static list is left as it was, not
        // cleared.
        if (dbService.getSubCategories().size() > 0) {
            List<String> difficulties = dbService.getSubCategories();
            categories.clear();
            // updateDifficulty compares against this same string resource to decide whether to
            // drop the filter.
            categories.add(getActivity().getString(R.string.all_workouts));

            for (String difficulty: difficulties) {
                // Upper-cased values still map to level labels because
                // getDisplayValueForDifficulty compares ignoring case, so "BEGINNER" still becomes
                // "Level 1".
                categories.add(difficulty.toUpperCase());
            }

            res.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new SubCategoryDialogFragment();
                    // Lets the dialog find this instance through getTargetFragment and call
                    // updateDifficulty on it.
                    newFragment.setTargetFragment(SubCategoryListFragment.this, ZERO);
                    newFragment.show(getActivity().getSupportFragmentManager(), "categories");

                }
            });
        } else {
            res.setVisibility(View.GONE);
        }

        RelativeLayout programsView = (RelativeLayout) categoryView.findViewById(R.id.programs_view);
        // The program and workout sections of the layout are hidden. Only the drill list and the
        // level selector stay visible.
        programsView.setVisibility(View.GONE);

        RelativeLayout workoutTitleView = (RelativeLayout) categoryView.findViewById(R.id.no_assigned_programs);
        workoutTitleView.setVisibility(View.GONE);

        RelativeLayout workoutsLabel = (RelativeLayout) categoryView.findViewById(R.id.workouts_title_view);
        workoutsLabel.setVisibility(View.GONE);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        Log.i(TAG, "Setting screen name: " + "Drills View");
        // The screen name is set before the hit is sent, so the screen view is recorded under
        // "Drills View".
        mTracker.setScreenName("Drills View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return categoryView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title is restored from the selected category when the user
        // comes back to this fragment.
        getActivity().setTitle(dbService.getSelectedCategoryName().toUpperCase());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(View view, WorkoutCategoriesQuery.Workout item) {

        Log.d(TAG, "DRILL " + item.name());

        SpannableString s = new SpannableString(item.name());
        // Colours the whole title, from 0 to its length, with the black text colour before handing
        // it to the listener.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackTextColor)), 0, s.length(), 0);
        listener.setTitle(s);

        // The static progress dialog is shown before workoutSelected is called. This fragment
        // never dismisses it.
        MainActivity.progressDialog.show();

        listener.workoutSelected(item.id(), item.name(), null);

        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Drill Tapped")
                .setLabel("Drill Name = " + item.name())
                .build());
    }

    @Override
    public void logOut() {
        // getActivity returns null once the fragment is detached, so cleanUp runs only while it is
        // attached.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.cleanUp();
        }
    }

    /**
     * Errors from the data service are ignored here.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void onCategoryComplete(List<WorkoutCategoriesQuery.Category> category, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {

    }

    @Override
    public void onWorkoutSaveComplete() {

    }

    /**
     * Static nested class with no fields, so it holds no reference to the outer fragment. It
     * reaches the fragment only through getTargetFragment and reads items from the static
     * categories list.
     */
    public static class SubCategoryDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Items show display labels, but getDisplayValueForDifficulties keeps order and size,
            // so a clicked index still matches the raw value in categories.
            builder.setTitle("Select Workout Level")
                    .setItems(getDisplayValueForDifficulties(categories).toArray(new CharSequence[categories.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            SubCategoryListFragment targetFragment = (SubCategoryListFragment)getTargetFragment();
                            // Passes the raw stored value, not the label. For example, index 2
                            // might give "INTERMEDIATE" rather than "Level 2".
                            targetFragment.updateDifficulty(categories.get(index));
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    @Override
    public void loginHandler(boolean success) {

    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> res) {

    }

    public void updateDifficulty(String difficulty) {

        Log.d(TAG, "DIFFICULTY " + difficulty);

        //check if difficulty is all
        if (difficulty.equals(getActivity().getString(R.string.all_workouts))) {
            mAdapter.updateItems(dbService.getDrills());
        } else {
            // The filter value is the upper-cased name stored in categories.
            mAdapter.updateItems(dbService.getDrillsWithDifficulty(difficulty));
        }

        // The label shows the mapped level. For example, "ADVANCED" is shown as "Level 3" and the
        // all-workouts label is shown unchanged.
        difficultyText.setText(getDisplayValueForDifficulty(difficulty));
    }

    /**
     * Returns a new list of the same length and order, with each value mapped by
     * getDisplayValueForDifficulty.
     */
    public static List<String> getDisplayValueForDifficulties(List<String> values) {

        List<String> displayValues = new ArrayList<>();
        for (String value: values) {
            displayValues.add(getDisplayValueForDifficulty(value));
        }

        return displayValues;
    }

    public static String getDisplayValueForDifficulty(String value) {

        // Matches ignore case. Any value other than the three known names is returned unchanged.
        if (value.equalsIgnoreCase("beginner")) {
            return "Level 1";
        } else if (value.equalsIgnoreCase("intermediate")) {
            return "Level 2";
        } else if (value.equalsIgnoreCase("advanced")) {
            return "Level 3";
        } else {
            return value;
        }

    }

}
