/*
 * Shows the person's program and workout assignments as one scrolling list. generateProgramList
 * reads the assignments loaded in the workout manager and flattens them into rows: a programs
 * header, the programs sorted by name or a placeholder, a workouts header, then the workouts
 * sorted by name. The inner adapter maps each row type to a layout and stores the row as its view
 * tag. The item decoration reads that tag to choose margin backgrounds and dividers, and onClick
 * reads it to pass the choice to the host activity's ListInteractionListener. That listener is
 * only held between onAttach and onDetach.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Helpers.ProgramItemDecoration;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AssignmentsFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mListView;
    private Button exploreTraining;
    private ListInteractionListener mListener;

    private DBService dbService;
    private ProgramsListAdapter mAdapter;

    public AssignmentsFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // dbService is set in onCreateView, which runs before onResume, so the title comes from
        // whichever category DBService holds as selected.
        getActivity().setTitle(dbService.getSelectedCategoryName().toUpperCase());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbService = DBService.getInstance(getActivity().getApplicationContext());

        return inflater.inflate(R.layout.fragment_program_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView = (RecyclerView) view.findViewById(R.id.programs_list);
        mListView.setLayoutManager(layoutManager);
        // The rows are built once when the view is created, so assignments loaded later only show
        // when the view is rebuilt or setList is called.
        mAdapter = new ProgramsListAdapter(generateProgramList());
        mListView.setAdapter(mAdapter);
        mListView.addItemDecoration(new ProgramItemDecoration(getContext()) {
            @Override
            protected Drawable getBackgroundForMargins(RecyclerView parent, View view, int childIndex) {
                // The margin under a child takes the background of the row that follows it, so the
                // gap blends into the next section; it defaults to the non-active one.
                Drawable background = mNonActiveBg;
                // The last visible child has no next child, so it keeps the non-active background.
                if (childIndex < (parent.getChildCount() - 1)) {
                    ProgramListItem item = (ProgramListItem) parent.getChildAt(childIndex + 1).getTag();
                    if (item.type == ProgramListType.ACTIVE_PROGRAM) {
                        background = mActiveBg;
                    }
                }
                return background;
            }

            @Override
            protected boolean needDividerForItem(RecyclerView parent, View view, int childIndex) {
                int childCount = parent.getChildCount();
                boolean needDivider = true;
                ProgramListItem item = (ProgramListItem) view.getTag();
                if (childIndex < childCount - 1) {
                    ProgramListItem nextItem = (ProgramListItem) parent.getChildAt(childIndex + 1).getTag();
                    // No divider after an active program whose next row is outside the active
                    // section, such as the last program row followed by the workouts header, which
                    // is built with isActive false.
                    if (item.type == ProgramListType.ACTIVE_PROGRAM && !nextItem.isActive) {
                        needDivider = false;
                    }
                }
                return needDivider;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // ListInteractionListener.
        mListener = (ListInteractionListener) context;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * EMPTY_PROGRAM is the placeholder row used when no program assignment can be listed.
     */
    public enum ProgramListType {HEADER, ACTIVE_PROGRAM, EMPTY_PROGRAM, WORKOUT};

    /**
     * Has two shapes: a program with workout counts, or a workout with an optional Spotify URL;
     * isWorkout records which constructor built it.
     */
    public class ProgramDetailItem {
        private String id;
        private String name;
        private int numberOfWorkouts;
        private int completedWorkouts;
        private boolean isWorkout;
        private String spotifyUrl;

        public ProgramDetailItem(String id, String name, int numberOfWorkouts, int completedWorkouts) {
            this.id = id;
            this.name = name;
            this.numberOfWorkouts = numberOfWorkouts;
            this.completedWorkouts = completedWorkouts;
            this.isWorkout = false;
        }

        public ProgramDetailItem(String id, String name, String spotifyUrl) {
            this.id = id;
            this.name = name;
            this.spotifyUrl = spotifyUrl;
            this.isWorkout = true;
        }
    }

    /**
     * One list row. obj holds a String for HEADER and EMPTY_PROGRAM rows and a ProgramDetailItem
     * for the others; isActive is true for the programs section and false for the workouts
     * section.
     */
    public class ProgramListItem {
        public ProgramListType type;
        public Object obj;
        public boolean isActive;

        public ProgramListItem(ProgramListType type, Object obj, boolean isActive) {
            this.isActive = isActive;
            this.type = type;
            this.obj = obj;
        }
    }

    public class ProgramsListAdapter extends RecyclerView.Adapter<ProgramsListAdapter.ListItemViewHolder> {
        private List<ProgramListItem> mList;

        public ProgramsListAdapter(List<ProgramListItem> list) {
            mList = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The layout resource id itself serves as the view type, so onCreateViewHolder can
            // inflate it directly.
            ProgramListType type = mList.get(position).type;
            switch(type) {
                case HEADER : return R.layout.programs_header_layout;
                case EMPTY_PROGRAM:return R.layout.programs_empty_section_layout;
                case WORKOUT:return R.layout.row_category;
                case ACTIVE_PROGRAM:return R.layout.active_program_list_item_layout;
                default:return R.layout.non_active_program_list_item_layout;
            }
        }

        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(viewType, parent, false);
            return new ListItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            final ProgramListItem item = mList.get(position);
            // Both the item decoration and the layout logic read this tag, so it must be set
            // before any other branch work.
            holder.itemView.setTag(item);
            switch(item.type) {
                case HEADER:
                    holder.mHeaderTitleView.setText((String)item.obj);
                    // Rows in the non-active section get the gray background, the others the
                    // layout's own, also when their view was recycled from a non-active row.
                    if (!item.isActive) {
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_background));
                    } else {
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_222));
                    }
                    break;
                case EMPTY_PROGRAM:
                    holder.mTitleView.setText((String)item.obj);
                    // The placeholder built by generateProgramList is always active, so this gray
                    // background only applies to a non-active EMPTY_PROGRAM row.
                    if (!item.isActive) {
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_background));
                    }
                    break;
                case WORKOUT:
                    final ProgramDetailItem itemObj = (ProgramDetailItem)item.obj;
                    holder.mAssignmentTitle.setText(itemObj.name.toUpperCase());
                    // Converts 14dp to pixels, rounding to the nearest; at density 2.0 this gives
                    // 14 * 2.0 + 0.5 = 28.5, so 28 px.
                    final float scale = holder.mAssignmentTitle.getResources().getDisplayMetrics().density;
                    int pixels = (int) (14 * scale + 0.5f);
                    // The Spotify icon shows only for a non-null, non-empty URL; the fixed right
                    // padding of 110 raw pixels keeps the title clear of it.
                    if (itemObj.spotifyUrl != null && !itemObj.spotifyUrl.equals("")) {
                        holder.mSpotifyIcon.setVisibility(View.VISIBLE);
                        holder.mAssignmentTitle.setPadding(pixels, 0, 110, 0);
                    } else {
                        holder.mSpotifyIcon.setVisibility(View.GONE);
                        holder.mAssignmentTitle.setPadding(pixels, 0, 0, 0);
                    }
                    // The click goes to the fragment's onClick, which finds the row through this
                    // tag.
                    holder.mClickableRow.setOnClickListener(AssignmentsFragment.this);
                    holder.mClickableRow.setTag(item);
                    break;
                case ACTIVE_PROGRAM:
                    final ProgramDetailItem detailItem = (ProgramDetailItem)item.obj;
                    holder.mTitleView.setText(detailItem.name.toUpperCase());
                    // For example, 3 completed of 8 prints "3 OF 8 WORKOUTS COMPLETE" and fills
                    // the bar to 3 out of a maximum of 8.
                    holder.mDetailView.setText(String.format("%d OF %d WORKOUTS COMPLETE", detailItem.completedWorkouts, detailItem.numberOfWorkouts));
                    holder.mProgressBar.setMax(detailItem.numberOfWorkouts);
                    holder.mProgressBar.setProgress(detailItem.completedWorkouts);
                    holder.mClickableRow.setOnClickListener(AssignmentsFragment.this);
                    holder.mClickableRow.setTag(item);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mList==null?0:mList.size();
        }

        /**
         * Looks up every id in every layout; ids missing from a given layout leave their fields
         * null, so each bind branch touches only the views of its own type.
         */
        class ListItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleView;
            private TextView mDetailView;
            private TextView mHeaderTitleView;
            private ProgressBar mProgressBar;
            private View mClickableRow;
            private TextView mAssignmentTitle;
            private ImageView mSpotifyIcon;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                mTitleView = (TextView) itemView.findViewById(R.id.program_title);
                mDetailView = (TextView) itemView.findViewById(R.id.program_detail);
                mHeaderTitleView = (TextView) itemView.findViewById(R.id.header_title);
                mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                mClickableRow = itemView.findViewById(R.id.clickable_row);
                mAssignmentTitle = (TextView) itemView.findViewById(R.id.category);
                mSpotifyIcon = (ImageView) itemView.findViewById(R.id.spotify_icon);

            }
        }

        /**
         * Replaces the rows and redraws the whole list.
         */
        public void setList(List<ProgramListItem> list) {
            mList = list;
            notifyDataSetChanged();
        }


    }

    private List<ProgramListItem> generateProgramList() {
        List<ProgramListItem> retList = new ArrayList<>();
        List<ProgramListItem> programs = new ArrayList<>();
        for (PersonQuery.AssignmentsToThisPerson curProgram : AnalyticsApplication.getTmsWorkoutManager().getLoadedProgramAssignments().values()) {
            int totalWorkouts;
            int completedWorkouts;
            // Null assignments are skipped, and so are those without a program: the else branch
            // only resets counters and adds no row.
            if (curProgram != null) {
                if (curProgram.program() != null) {
                    totalWorkouts = 0;
                    completedWorkouts = 0;
                    // Counts workouts across all segments; two segments of 3 and 5 workouts with 4
                    // done give 8 total and 4 completed.
                    for (PersonQuery.ProgramAssignmentSegment segment : curProgram.programAssignmentSegments()) {
                        for (PersonQuery.ProgramAssignmentWorkout workout : segment.programAssignmentWorkouts()) {
                            totalWorkouts++;
                            if (workout.isComplete()) {
                                completedWorkouts++;
                            }
                        }
                        segment.durationCount().longValue();
                    }
                    // Only an assignment that came with its program has an id and a name to list.
                    programs.add(new ProgramListItem(ProgramListType.ACTIVE_PROGRAM, new ProgramDetailItem(curProgram.program().id(), curProgram.program().name(), totalWorkouts, completedWorkouts), true));
                } else {
                    totalWorkouts = completedWorkouts = 0;
                }
            }
        }
        // Sorts only when real programs exist, because the comparator casts obj to
        // ProgramDetailItem and the placeholder holds a String.
        if (programs.size() == 0) {
            programs.add(new ProgramListItem(ProgramListType.EMPTY_PROGRAM, getString(R.string.no_active_programs), true));
        } else {
            Collections.sort(programs, new Comparator<ProgramListItem>() {
                @Override
                public int compare(ProgramListItem programListItem, ProgramListItem t1) {
                    ProgramDetailItem p1 = (ProgramDetailItem)programListItem.obj;
                    ProgramDetailItem p2 = (ProgramDetailItem)t1.obj;
                    // String.compareTo orders by character code, so upper-case names sort before
                    // lower-case ones.
                    return p1.name.compareTo(p2.name);
                }
            });
        }

        // The programs header is active and gets the gray_222 background; the workouts header
        // below is non-active and gets gray_background.
        retList.add(new ProgramListItem(ProgramListType.HEADER, getString(R.string.programs), true));
        retList.addAll(programs);
        programs = new ArrayList<>();
        // Copies the map's values into a list so they can be sorted by workout name.
        List<PersonQuery.AssignmentsToThisPerson> workouts = new ArrayList<>(AnalyticsApplication.getTmsWorkoutManager().getLoadedWorkoutAssignments().values());
        Collections.sort(workouts, new Comparator<PersonQuery.AssignmentsToThisPerson>() {
            @Override
            public int compare(PersonQuery.AssignmentsToThisPerson workout, PersonQuery.AssignmentsToThisPerson t1) {
                return workout.workout().name().compareTo(t1.workout().name());
            }
        });
        for (PersonQuery.AssignmentsToThisPerson curWorkout : workouts) {
            // Workout rows are marked non-active, which places them in the gray section.
            programs.add(new ProgramListItem(ProgramListType.WORKOUT, new ProgramDetailItem(curWorkout.workout().id(), curWorkout.workout().name(), curWorkout.workout().spotifyUrl()), false));
        }

        retList.add(new ProgramListItem(ProgramListType.HEADER, getString(R.string.workouts), false));
        retList.addAll(programs);

        return retList;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a row respond: WORKOUT rows go to workoutSelected, and any other
        // tagged row, in practice an active program, goes to programSelected.
        if (v.getTag() != null && v.getTag() instanceof ProgramListItem) {
            ProgramListItem item = (ProgramListItem)v.getTag();
            if (item.type == ProgramListType.WORKOUT) {
                ProgramDetailItem defItem = (ProgramDetailItem) item.obj;
                mListener.workoutSelected(defItem.id, defItem.name, null);
            } else {
                ProgramDetailItem defItem = (ProgramDetailItem) item.obj;
                mListener.programSelected(defItem.id, defItem.name, true);
            }
        }

    }
}
