/*
 * Shows workout programs in one scrolling list with two sections: programs the person has a valid
 * assignment for, and all the others. The host passes in the programs through setProgramList. When
 * the view is created, generateProgramList turns them into ProgramListItem rows (headers, program
 * rows or an empty-section row), and ProgramsListAdapter picks a layout for each row type and
 * binds it. Each row's item is set as its view's tag so the item decoration can choose backgrounds
 * and dividers. Each program row also tags its ProgramDetailItem on a clickable view, so onClick
 * can report the chosen program to the host's ListInteractionListener.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.Helpers.ProgramItemDecoration;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for every program row bound by the adapter, so a tap on any row goes
 * to the single onClick below.
 */
public class ProgramsFragment extends Fragment implements View.OnClickListener {

    private ProgramsListAdapter mAdapter;
    private RecyclerView mListView;
    /**
     * Set in onAttach and cleared in onDetach; onClick uses it to pass the selection to the host.
     */
    private ListInteractionListener mListener;
    /**
     * Raw programs from the host; must be set through setProgramList before onViewCreated runs,
     * since generateProgramList iterates it directly.
     */
    private List<WorkoutCategoriesQuery.WorkoutProgram> mProgramList;

    private Button exploreTraining;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mListView = view.findViewById(R.id.programs_list);
        mListView.setLayoutManager(layoutManager);
        // The list is built once, here, from whatever mProgramList holds at this moment; later
        // calls to setProgramList do not rebuild it.
        mAdapter = new ProgramsListAdapter(generateProgramList());
        mListView.setAdapter(mAdapter);
        // The decoration reads each row's ProgramListItem from the view tag that onBindViewHolder
        // sets, so it depends on rows being bound before they are decorated.
        mListView.addItemDecoration(new ProgramItemDecoration(getContext()) {
            @Override
            protected Drawable getBackgroundForMargins(RecyclerView parent, View view, int pos) {
                ProgramsFragment.ProgramListItem item = (ProgramsFragment.ProgramListItem) view.getTag();
                // Rows in the active section, including its header and empty row, get the
                // decoration's active background; all other rows get the non-active one.
                if(item.isActive){
                    return mActiveBg;
                }else{
                    return mNonActiveBg;
                }
            }

            @Override
            protected boolean needDividerForItem(RecyclerView parent, View view, int pos) {
                int totalSize = parent.getChildCount();
                ProgramsFragment.ProgramListItem item =  (ProgramsFragment.ProgramListItem) view.getTag();
                // The bound check keeps getChildAt from reading past the last attached child; the
                // last child always gets a divider.
                if(pos < totalSize-1){
                    ProgramsFragment.ProgramListItem itemNext =  (ProgramsFragment.ProgramListItem) parent.getChildAt(pos+1).getTag();
                    // Only the non-active header (the "programs" section header) has isActive
                    // false, so this drops the divider just above the second section's header.
                    if(itemNext.type == ProgramsFragment.ProgramListType.HEADER && !itemNext.isActive){
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ListInteractionListener, or this cast throws
        // ClassCastException when the fragment attaches.
        mListener = (ListInteractionListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared so a detached fragment keeps no reference to its host.
        mListener = null;
        super.onDetach();
    }

    /**
     * Builds the rows in a fixed order: active header, active programs or an empty row, programs
     * header, then non-active programs or an empty row. The list is therefore never empty and
     * always starts with a HEADER row.
     */
    private List<ProgramListItem> generateProgramList(){

        List<ProgramListItem> activeProgramItems = new ArrayList<>();
        ProgramListItem activeProgramListItem;
        List<ProgramListItem> nonActiveProgramItems = new ArrayList<>();
        ProgramListItem nonActiveProgramListItem;
        List<ProgramListItem> programItems = new ArrayList<>();

        //Split programs into active and non-active ones
        for(WorkoutCategoriesQuery.WorkoutProgram program : mProgramList) {
            // A program counts as active only if the workout manager has a valid assignment for
            // its id; every other program goes to the non-active section.
            if(AnalyticsApplication.getTmsWorkoutManager().hasValidAssignmentForProgramId(program.id())) {
                int totalCount = 0;
                int completedCount = 0;
                int totalDurationCount = 0;
                // Active rows always keep the unit "WEEK"; their segments' units are not read.
                String duration = "WEEK";
                PersonQuery.AssignmentsToThisPerson assignment = AnalyticsApplication.getTmsWorkoutManager().getAssignmentForProgramId(program.id());

                // With no program on the assignment, the counts stay at zero and the row shows "0
                // OF 0 WORKOUTS COMPLETE".
                if(assignment.program() != null) {
                    for (PersonQuery.ProgramAssignmentSegment progSeg : assignment.programAssignmentSegments()) {
                        for (PersonQuery.ProgramAssignmentWorkout progWorkout : progSeg.programAssignmentWorkouts()) {
                            // Counts workouts over all segments. For example, segments with 4 and
                            // 6 workouts, 5 of them complete, give totalCount 10 and
                            // completedCount 5, and each segment's durationCount is added to
                            // totalDurationCount.
                            totalCount++;
                            if (progWorkout.isComplete()) {
                                completedCount++;
                            }
                        }
                        totalDurationCount += progSeg.durationCount();
                    }
                }
                activeProgramListItem = new ProgramListItem(ProgramListType.ACTIVE_PROGRAM,new ProgramDetailItem(program.id(), program.name(), duration, totalDurationCount, totalCount, completedCount, true),true);
                activeProgramItems.add(activeProgramListItem);

            }else{
                int totalCount = 0;
                int durationCount = 0;
                String duration = "WEEK";
                for(WorkoutCategoriesQuery.WorkoutSegment workSeg :program.workoutSegments()){
                    totalCount += workSeg.workoutIds().size();
                    // The last segment with a non-null duration sets the unit. For example,
                    // segments "week" then "day" give "DAY"; if all are null, it stays "WEEK".
                    duration = workSeg.duration() != null ? workSeg.duration().toUpperCase() : duration;
                    // Durations are summed over segments, so segments of 4 and 2 give
                    // durationCount 6, whatever their units.
                    durationCount += workSeg.durationCount();
                }
                // Non-active rows always report zero completed workouts.
                nonActiveProgramListItem = new ProgramListItem(ProgramListType.NON_ACTIVE_PROGRAM,new ProgramDetailItem(program.id(), program.name(), duration, durationCount, totalCount, 0 ,false),false);
                nonActiveProgramItems.add(nonActiveProgramListItem);
            }
        }
        if(activeProgramItems.size() == 0) {
            // An empty section still shows a row, with a message, so its header is never left
            // alone.
            activeProgramItems.add(new ProgramListItem(ProgramListType.EMPTY_PROGRAM, getString(R.string.no_active_programs), true));
        }else{
            // Active names are compared as they are, so upper case sorts before lower case. The
            // non-active sort below upper-cases both names first, which ignores case for ASCII
            // letters.
            Collections.sort(activeProgramItems, (item1, item2) -> ((ProgramDetailItem)item1.obj).name.compareTo(((ProgramDetailItem)item2.obj).name));
        }

        if(nonActiveProgramItems.size() == 0) {
            nonActiveProgramItems.add(new ProgramListItem(ProgramListType.EMPTY_PROGRAM,  getString(R.string.no_programs), false));
        }else{
            Collections.sort(nonActiveProgramItems, (item1, item2) -> ((ProgramDetailItem)item1.obj).name.toUpperCase().compareTo(((ProgramDetailItem)item2.obj).name.toUpperCase()));
        }

        programItems.add(new ProgramListItem(ProgramListType.HEADER, getString(R.string.active_programs), true));
        programItems.addAll(activeProgramItems);
        programItems.add(new ProgramListItem(ProgramListType.HEADER,  getString(R.string.programs), false));
        programItems.addAll(nonActiveProgramItems);

        return programItems;
    }

    /**
     * Keeps a reference to the caller's list; only the next creation of the view reads it.
     */
    public void setProgramList(List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
        mProgramList = programs;
    }

    @Override
    public void onClick(View view){
        // The instanceof test also rules out null. Only program rows' clickable views carry a
        // ProgramDetailItem tag, so header and empty rows never reach the listener.
        if(view.getTag() != null  && view.getTag() instanceof ProgramsFragment.ProgramDetailItem){
            ProgramsFragment.ProgramDetailItem program = (ProgramsFragment.ProgramDetailItem) view.getTag();
            mListener.programSelected(program.id, program.name, program.isActive);
        }

    }

    /**
     * Decides which layout a row uses and how onBindViewHolder fills it.
     */
    public enum ProgramListType {
        HEADER,
        ACTIVE_PROGRAM,
        EMPTY_PROGRAM,
        NON_ACTIVE_PROGRAM
    }

    /**
     * Holds what a program row displays and what a tap reports. Its private fields are still
     * readable by the enclosing fragment and adapter, because they are nested in the same
     * top-level class.
     */
    public class ProgramDetailItem {

        private String id;
        private String name;
        private String duration;
        /**
         * Sum of the segments' duration counts, shown together with duration as the program
         * length.
         */
        private int durationCount;
        private int numberOfWorkouts;
        private int completedWorkouts;
        private boolean isActive;

        public ProgramDetailItem(String id, String name, String duration, int durationCount, int numberOfWorkouts, int completedWorkouts, boolean isActive){
          this.id = id;
          this.name = name;
          this.duration = duration;
          this.durationCount = durationCount;
          this.numberOfWorkouts = numberOfWorkouts;
          this.completedWorkouts = completedWorkouts;
          this.isActive = isActive;
        }

    }

    /**
     * One row in the list. obj holds a String title for HEADER and EMPTY_PROGRAM rows and a
     * ProgramDetailItem for program rows. isActive marks the section the row belongs to, which
     * decides its background.
     */
    public class ProgramListItem {

        public ProgramListType type;
        public Object obj;
        public boolean isActive;

        public ProgramListItem(ProgramListType type, Object obj, boolean isActive){
            this.isActive = isActive;
            this.type = type;
            this.obj = obj;
        }
    }

    public class ProgramsListAdapter extends RecyclerView.Adapter<ProgramsListAdapter.ListItemViewHolder> {

        /**
         * Returns a layout resource id as the view type, so onCreateViewHolder can inflate that id
         * directly.
         */
        @Override
        public int getItemViewType(int position) {
            ProgramsFragment.ProgramListType type = mList.get(position).type;
            switch (type) {
                case HEADER:
                    return R.layout.programs_header_layout;
                case ACTIVE_PROGRAM:
                    return R.layout.active_program_list_item_layout;
                case NON_ACTIVE_PROGRAM:
                    return R.layout.non_active_program_list_item_layout;
                case EMPTY_PROGRAM:
                    return R.layout.programs_empty_section_layout;
            }
            return R.layout.non_active_program_list_item_layout;
        }

        class ListItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleView;
            private TextView mDetailView;
            private TextView mHeaderTitleView;
            private ProgressBar mProgressBar;
            private View mClickableRow;

            /**
             * Looks up every view any row layout might have. Ids missing from the inflated layout
             * come back null, and onBindViewHolder only touches the views used by the row's type.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);
                mTitleView = itemView.findViewById(R.id.program_title);
                mDetailView = itemView.findViewById(R.id.program_detail);
                mHeaderTitleView = itemView.findViewById(R.id.header_title);
                mProgressBar = itemView.findViewById(R.id.progress_bar);
                mClickableRow = itemView.findViewById(R.id.clickable_row);
            }
        }

        private List<ProgramsFragment.ProgramListItem> mList = new ArrayList<>();

        public ProgramsListAdapter(List<ProgramsFragment.ProgramListItem> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int resId) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(resId, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            ProgramsFragment.ProgramListItem item = mList.get(position);
            // The tag is what the item decoration reads to pick backgrounds and dividers.
            holder.itemView.setTag(item);
            switch (item.type) {
                case HEADER:
                    holder.mHeaderTitleView.setText((String) item.obj);
                    // The header background depends on the section: gray_222 for the active
                    // section, gray_background for the other.
                    if(!item.isActive)
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_background));
                    else
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_222));
                    break;
                case EMPTY_PROGRAM:
                    holder.mTitleView.setText((String) item.obj);
                    if(!item.isActive)
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_background));
                    else
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_222));
                    break;
                case NON_ACTIVE_PROGRAM:
                    ProgramsFragment.ProgramDetailItem obj = (ProgramsFragment.ProgramDetailItem) item.obj;
                    holder.mTitleView.setText(obj.name.toUpperCase());
                    // For example, durationCount 6, duration "WEEK" and 18 workouts show "6 WEEKS
                    // - 18 WORKOUTS"; the "S" is always appended, even for a count of 1.
                    holder.mDetailView.setText(String.format("%d %sS - %d WORKOUTS", obj.durationCount, obj.duration, obj.numberOfWorkouts));
                    // Tagging the row with its detail item is what lets onClick find the program
                    // id, name and active flag.
                    holder.mClickableRow.setTag(obj);
                    holder.mClickableRow.setOnClickListener(ProgramsFragment.this);
                    break;
                case ACTIVE_PROGRAM:
                    // Reuses the local declared in the NON_ACTIVE_PROGRAM case, which is in scope
                    // across the whole switch block.
                    obj = (ProgramsFragment.ProgramDetailItem) item.obj;
                    holder.mTitleView.setText(obj.name.toUpperCase());
                    holder.mDetailView.setText(String.format("%d OF %d WORKOUTS COMPLETE", obj.completedWorkouts, obj.numberOfWorkouts));
                    // Progress is shown as completed out of total. For example, 3 of 10 fills the
                    // bar to 30%, and with 0 workouts the bar has max 0.
                    holder.mProgressBar.setMax(obj.numberOfWorkouts);
                    holder.mProgressBar.setProgress(obj.completedWorkouts);
                    holder.mClickableRow.setTag(obj);
                    holder.mClickableRow.setOnClickListener(ProgramsFragment.this);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Treats a null list, which setList may pass, as empty.
            return mList == null ? 0 : mList.size();
        }

        public void setList(List<ProgramsFragment.ProgramListItem> list) {
            mList = list;
            // Refreshes every row, because no finer change information is available when the whole
            // list is replaced.
            notifyDataSetChanged();
        }
    }
}
