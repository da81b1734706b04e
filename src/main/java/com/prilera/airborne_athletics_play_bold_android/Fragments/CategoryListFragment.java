/*
 * Lists workout categories from DBService with pull to refresh and sends a tapped category to its
 * next screen. onCreateView fills the adapter from DBService's cached categories and programs and
 * starts an assignment refresh. onResume registers the fragment as a DBService listener and
 * reloads the cached data; onPause removes the listener, so data callbacks come only while the
 * fragment is resumed. A pull asks DBService to reload, and onCategoryComplete then sends the
 * result to the adapter on the UI thread, with a synthetic PROGRAMS category in front when
 * programs exist. Screen views and taps are sent as analytics hits.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilera.airborne_athletics_play_bold_android.Adapter.CategoryListAdapter;
import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment implements DBService.IDataService, CategoryListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CategoryListFragment";
    private CategoryListAdapter mAdapter;
    private Tracker mTracker;

    private DBService dbService;

    public CategoryListFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity!=null) {
            // Skipped when the fragment is no longer attached to an activity.
            activity.setTitle("TRAINING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_categories, container, false);

        RecyclerView categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.category_view);
        // Refresh assignments
        AnalyticsApplication.getTmsWorkoutManager().refreshAssignments();
        // Initialize recycler view
        categoryRecyclerView.setHasFixedSize(true);
        // Uses the row_divider drawable when it resolves and otherwise keeps
        // DividerItemDecoration's default divider.
        DividerItemDecoration divider = new DividerItemDecoration(categoryRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(categoryRecyclerView.getContext(), R.drawable.row_divider);
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
        }
        categoryRecyclerView.addItemDecoration(divider);
        RecyclerView.LayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        dbService=DBService.getInstance(getActivity().getApplicationContext());
        // Starts with whatever DBService has cached, before any refresh finishes.
        mAdapter=new CategoryListAdapter(dbService.getCategories(),dbService.getPrograms());
        mAdapter.setOnItemClickListener(this);
        categoryRecyclerView.setAdapter(mAdapter);

        // A screen-view hit goes out each time the view is created, including after returning from
        // the back stack.
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        Log.i(TAG, "Setting screen name: " + "Drill Categories View");
        mTracker.setScreenName("Drill Categories View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Matched by removeListener in onPause, so DBService never calls into a paused fragment.
        dbService.addListener(this);
        Log.d(TAG, "NUMBER OF CATEGORIES " + dbService.getCategories().size());
        // Picks up data that arrived while the fragment was paused and not listening.
        mAdapter.updateItems(dbService.getCategories(), dbService.getPrograms());
    }
    @Override
    public void onPause(){
        super.onPause();
        dbService.removeListener(this);
    }


    @Override
    public void onCategoryComplete(final List<WorkoutCategoriesQuery.Category> categories, final List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
        // Runs on the UI thread because it stops the refresh spinner and updates the adapter.
        getActivity().runOnUiThread(() -> {
            ((SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh)).setRefreshing(false);
            // Fake programs category
            ArrayList<WorkoutCategoriesQuery.Workout> empty = new ArrayList<WorkoutCategoriesQuery.Workout>();
            // Enum valueOf throws IllegalArgumentException if Difficulty has no constant with this
            // exact name.
            Difficulty beginner = Difficulty.valueOf("Beginner");
            ArrayList<WorkoutCategoriesQuery.WorkoutProgram> fakeList = new ArrayList<>();
            WorkoutCategoriesQuery.WorkoutProgram program = new WorkoutCategoriesQuery.WorkoutProgram("Program", "22222", "Empty", null, null, new ArrayList<>(), new ArrayList<>(), beginner, null, null);
            fakeList.add(program);
            // A category named PROGRAMS with no workouts; onItemClick matches this name to open
            // the program levels screen.
            WorkoutCategoriesQuery.Category fake = new WorkoutCategoriesQuery.Category("Category", "PROGRAMS", empty);
            // Inserts into the list it was given, so the caller's list must be mutable; with no
            // programs, no PROGRAMS row is shown.
            if (programs != null && !programs.isEmpty()) {
                categories.add(0, fake);
            }
            mAdapter.updateItems(categories, programs);
        });

    }

    @Override
    public void onWorkoutSaveComplete() {

    }

    @Override
    public void onTeamComplete(List<GroupsAndMembersQuery.Team> team) {

    }

    @Override
    public void loginHandler(boolean success) {

    }

    @Override
    public void onRefresh(){
        // Requests a reload; the spinner is stopped later in onCategoryComplete.
        dbService.getDrillsByCategory();
        dbService.getMobilePerson();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void logOut() {
        // Leaves cleanup to MainActivity, and does nothing if the fragment is detached.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.cleanUp();
        }
    }

    @Override
    public void onItemClick(View v, WorkoutCategoriesQuery.Category category) {
        Log.d(TAG, "WORKOUT CATEGORY " + category.name());
        // AssignmentsFragment reads this selection back for its title in onResume.
        dbService.setSelectedCategory(category);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showBackButton();
            mainActivity.setTitle(category.name().toUpperCase());
        }
        Difficulty beginner = Difficulty.valueOf("Beginner");
        ArrayList<WorkoutCategoriesQuery.Workout> assignmentList = new ArrayList<>();
        WorkoutCategoriesQuery.Workout workout = new WorkoutCategoriesQuery.Workout("Workout", "22222", "Empty", beginner, "");
        assignmentList.add(workout);
        ArrayList<WorkoutCategoriesQuery.WorkoutProgram> fakeList = new ArrayList<>();
        WorkoutCategoriesQuery.WorkoutProgram program = new WorkoutCategoriesQuery.WorkoutProgram("Program", "22222", "Empty", null, null, new ArrayList<>(), new ArrayList<>(), beginner, null, null);
        fakeList.add(program);
        WorkoutCategoriesQuery.Category assignments = new WorkoutCategoriesQuery.Category("Category", "ASSIGNMENTS", assignmentList);
        // The equality check comes first, so a category equal to the one built above opens
        // EmptyAssignmentFragment before the name check; otherwise PROGRAMS or ASSIGNMENTS in any
        // case picks its screen, and anything else opens SubCategoryListFragment.
        if (category.equals(assignments)) {
            // Is Assignment Screen
            Fragment fragment = new EmptyAssignmentFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            // Each branch replaces frame_container and adds the change to the back stack, so Back
            // returns to this list.
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Category Tapped")
                    .setLabel("Workout Category = " + category.name())
                    .build());
        } else if (category.name().toUpperCase().equals("PROGRAMS")) {
            ProgramLevelsFragment fragment = new ProgramLevelsFragment();
            // The level lists come straight from the adapter, so the new fragment sees the
            // adapter's current split of programs.
            fragment.mHighSchoolProgramList = mAdapter.mHighSchoolProgramList;
            fragment.mCollegeProgramList = mAdapter.mCollegeProgramList;
            fragment.mProfessionalProgramList = mAdapter.mProfessionalProgramList;
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Category Tapped")
                    .setLabel("Workout Category = " + category.name())
                    .build());
        } else if (category.name().toUpperCase().equals("ASSIGNMENTS")) {
            Fragment fragment = new AssignmentsFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Category Tapped")
                    .setLabel("Workout Category = " + category.name())
                    .build());
        } else {
            Fragment fragment = new SubCategoryListFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Category Tapped")
                    .setLabel("Workout Category = " + category.name())
                    .build());
        }

    }
}
