/*
 * Shows one workout program as a scrolling list of rows: day or week headers, workout rows beneath
 * each header, and a summary row on top. onCreateView reads the program id, program name and mode
 * from the fragment arguments. onViewCreated sets up the RecyclerView, its divider rules, the
 * title and the begin button, then calls loadProgramDetails. In active mode with a valid local
 * assignment, the rows are built from that assignment; otherwise they come from an asynchronous
 * server query. Either way the finished list is handed to the adapter on the UI thread. Row and
 * button clicks are reported to the host through ListInteractionListener, which onAttach must set
 * before onViewCreated runs.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.Helpers.Helpers;
import com.prilera.airborne_athletics_play_bold_android.Helpers.HexagonDrawable;
import com.prilera.airborne_athletics_play_bold_android.Helpers.ProgramItemDecoration;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutProgramQuery;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

public class ProgramOverviewFragment extends Fragment implements View.OnClickListener {
    /**
     * Kinds of list row. getItemViewType maps each kind to a layout, and the kind also drives the
     * divider rules and how onBindViewHolder fills the row.
     */
    public enum ListItemType {
        OVERVIEW_CARD,
        ACTIVE_WORKOUT,
        UPCOMING_WORKOUT,
        COMPLETED_WORKOUT,
        HEADER,
        PROGRESS_BAR
    }

    /**
     * One list row. The runtime type of obj depends on type: a String for HEADER, a ListItemDetail
     * for the three workout kinds, a Pair of completed and total counts for PROGRESS_BAR, and an
     * OverviewDetail for OVERVIEW_CARD. The casts in binding and onClick rely on this pairing.
     */
    public class ListItem {
        public ListItemType type;
        public Object obj;

        public ListItem(ListItemType type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    /**
     * Data for the card shown in non-active mode. duration holds the unit of the first segment,
     * and durationLength is the sum of durationCount over all segments.
     */
    public class OverviewDetail {
        public String duration;
        public int durationLength;
        public int numWorkouts;
        public String summary;

        public OverviewDetail(String duration, int durationLength, int numWorkouts, String summary) {
            this.duration = duration;
            this.durationLength = durationLength;
            this.numWorkouts = numWorkouts;
            this.summary = summary;
        }
    }

    /**
     * Identifies a workout row. The name is stored upper-cased, and onClick passes it on in that
     * form.
     */
    public class ListItemDetail {
        public String id;
        public String name;

        public ListItemDetail(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Read from the arguments. When true, the program is shown before it is started: an overview
     * card replaces the progress row, the begin button is shown and workout rows are not
     * clickable.
     */
    boolean nonActiveMode;
    /**
     * The workout the begin button starts. Only the server path sets it, so it stays null until
     * that response is processed.
     */
    String workoutId;
    String workoutName;
    private String programId;
    private String programName;

    private ListInteractionListener mListener;

    private RecyclerView mListView;
    ProgramOverviewAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.program_overview_layout, null, false);

        // The arguments must be present and must hold the keys named by these string resources. A
        // missing program name fails later at toUpperCase in onViewCreated.
        Bundle args = getArguments();

        programId = args.getString(getString(R.string.program_id_param));
        programName = args.getString(getString(R.string.program_name_param));

        // getBoolean gives false for a missing key, so a fragment without this argument runs in
        // active mode.
        nonActiveMode = args.getBoolean(getString(R.string.non_active_mode_param));

        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mListView = view.findViewById(R.id.programs_workouts_list);
        mListView.setLayoutManager(linearLayoutManager);

        // Bottom padding of 55dp is added only in the mode where the begin button is visible.
        if (nonActiveMode) {
            mListView.setPadding(0,0,0, Helpers.convertToPixels(getActivity(), 55));
        }

        mAdapter = new ProgramOverviewAdapter(getActivity(), new ArrayList<ListItem>());

        mListView.setAdapter(mAdapter);

        // Dividers are suppressed after progress and overview rows, and around the highlighted
        // active row. The decoration reads each row's ListItem from the tag set in
        // onBindViewHolder.
        mListView.addItemDecoration(new ProgramItemDecoration(getContext()) {
            @Override
            protected boolean needDividerForItem(RecyclerView parent, View child, int position) {
                ListItem listItem = (ListItem)child.getTag();

                // position is used as an index into the currently attached child views. The last
                // attached child gets a divider because this check fails and the method falls
                // through to true.
                if (position < parent.getChildCount() - 1) {
                    View nextSibling = parent.getChildAt(position + 1);
                    ListItem nextListItem = (ListItem) nextSibling.getTag();

                    if (listItem.type == ListItemType.PROGRESS_BAR) {
                        return false;
                    } else if (listItem.type == ListItemType.HEADER && nextListItem.type == ListItemType.ACTIVE_WORKOUT) {
                        return false;
                    } else if (listItem.type == ListItemType.COMPLETED_WORKOUT && nextListItem.type == ListItemType.ACTIVE_WORKOUT) {
                        return false;
                    } else if (listItem.type == ListItemType.OVERVIEW_CARD) {
                        return false;
                    } else if (listItem.type == ListItemType.ACTIVE_WORKOUT && nextListItem.type == ListItemType.UPCOMING_WORKOUT) {
                        return false;
                    }
                }

                return true;
            }

            // Every child and position gets the same drawable inherited from
            // ProgramItemDecoration.
            @Override
            protected Drawable getBackgroundForMargins(RecyclerView parent, View child, int position) {
                return mNonActiveBg;
            }
        });

        // Needs mListener, which onAttach sets, and programName from the arguments.
        mListener.setTitle(programName.toUpperCase());

        Button beginProgramBtn = view.findViewById(R.id.start_program_btn);
        // The fragment handles this button's click in onClick.
        beginProgramBtn.setVisibility(nonActiveMode ? View.VISIBLE : View.GONE);
        beginProgramBtn.setOnClickListener(this);

        loadProgramDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement ListInteractionListener, or this cast throws when the fragment
        // is attached.
        mListener = (ListInteractionListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment does not keep its host once detached.
        mListener = null;

        super.onDetach();
    }

    /**
     * Builds rows from a locally held assignment. It is called from onViewCreated on the UI
     * thread, so the runOnUiThread post at the end runs immediately. Unlike the server path, it
     * does not set workoutId or workoutName.
     */
    private void loadFromAssignment(PersonQuery.AssignmentsToThisPerson assignment) {
        List<ListItem> listItems = new ArrayList<>();
        int workoutsComplete = 0;
        int totalWorkouts = 0;
        int dayIdx = 1;
        boolean hasActiveWorkout = false;

        Iterator<PersonQuery.ProgramAssignmentSegment> segmentIter = assignment.programAssignmentSegments().iterator();

        while (segmentIter.hasNext()) {
            PersonQuery.ProgramAssignmentSegment segment = segmentIter.next();

            // The day counter runs across segments. Three segments of unit "day" with counts 3, 1
            // and 2 give headers "DAYS 1 - 3", "DAY 4" and "DAYS 5 - 6".
            if (segment.durationCount() > 1) {
                listItems.add(new ListItem(ListItemType.HEADER, String.format("%sS %d - %d", segment.duration().toUpperCase(), dayIdx, dayIdx + segment.durationCount() - 1)));
            } else {
                listItems.add(new ListItem(ListItemType.HEADER, String.format("%s %d", segment.duration().toUpperCase(), dayIdx)));
            }

            dayIdx += segment.durationCount();

            Iterator<PersonQuery.ProgramAssignmentWorkout> workoutIter = segment.programAssignmentWorkouts().iterator();
            while (workoutIter.hasNext()) {
                PersonQuery.ProgramAssignmentWorkout workout = workoutIter.next();
                totalWorkouts++;

                // In list order, the first incomplete workout becomes ACTIVE. Later incomplete
                // workouts stay UPCOMING, and completed ones keep COMPLETED wherever they sit.
                ListItemType type = ListItemType.UPCOMING_WORKOUT;

                if (workout.isComplete()) {
                    workoutsComplete++;
                    type = ListItemType.COMPLETED_WORKOUT;
                } else if (!hasActiveWorkout) {
                    type = ListItemType.ACTIVE_WORKOUT;
                    hasActiveWorkout = true;
                }

                listItems.add(new ListItem(type, new ListItemDetail(workout.workout().id(), workout.workout().name().toUpperCase())));
            }
        }

        // Inserted at the top after the loop, so the counts are final. Two finished out of five
        // gives Pair(2, 5), shown as "2 OF 5 WORKOUTS COMPLETE".
        listItems.add(0, new ListItem(ListItemType.PROGRESS_BAR, new Pair<>(workoutsComplete, totalWorkouts)));

        // Swaps the adapter's list and redraws every row.
        getActivity().runOnUiThread(() -> {
            mAdapter.setList(listItems);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Chooses the source. Local assignment data is used only in active mode and only when the
     * workout manager reports a valid assignment for this program; non-active mode always queries
     * the server.
     */
    private void loadProgramDetails() {
        if (!nonActiveMode && AnalyticsApplication.getTmsWorkoutManager().hasValidAssignmentForProgramId(programId)) {
            loadFromAssignment(AnalyticsApplication.getTmsWorkoutManager().getAssignmentForProgramId(programId));
        } else {
            DBService.getInstance(AnalyticsApplication.getInstance()).getProgramById(programId, new ApolloCall.Callback<WorkoutProgramQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<WorkoutProgramQuery.Data> response) {
                // Errors without data, or an id the server does not know, leave nothing to list.
                if (response.data() == null || response.data().workoutProgram() == null) {
                    DBService.getInstance(AnalyticsApplication.getInstance()).sendErrorToListeners("Unable to get program.");
                    return;
                }
                List<ListItem> listItems = new ArrayList<>();
                int workoutsComplete = 0;
                int totalWorkouts = 0;
                String duration = null;
                int dayIdx = 1;
                boolean hasActiveWorkout = false;

                // Mirrors loadFromAssignment, except completion comes from programInstanceDetails
                // and the mode changes how rows are typed.
                Iterator<WorkoutProgramQuery.WorkoutSegment> segmentIter = response.data().workoutProgram().workoutSegments().iterator();

                    while (segmentIter.hasNext()) {
                        WorkoutProgramQuery.WorkoutSegment segment = segmentIter.next();

                        // Only the first segment's unit is kept for the overview card.
                        if (duration == null) {
                            duration = segment.duration();
                        }

                    if (segment.durationCount() > 1) {
                        listItems.add(new ListItem(ListItemType.HEADER, String.format("%sS %d - %d", segment.duration().toUpperCase(), dayIdx, dayIdx + segment.durationCount() - 1)));
                } else {
                        listItems.add(new ListItem(ListItemType.HEADER, String.format("%s %d", segment.duration().toUpperCase(), dayIdx)));
                }

                dayIdx += segment.durationCount();

                Iterator<WorkoutProgramQuery.Workout> workoutIter = segment.workouts().iterator();
                while (workoutIter.hasNext()) {
                    WorkoutProgramQuery.Workout workout = workoutIter.next();
                    totalWorkouts++;

                    ListItemType type;

                    // Non-active rows are typed COMPLETED, which binds them with white text and no
                    // active highlight.
                    if (nonActiveMode) {
                        type = ListItemType.COMPLETED_WORKOUT;
                    } else {
                        type = ListItemType.UPCOMING_WORKOUT;
                    }

                    if (!nonActiveMode) {
                        // A workout without programInstanceDetails counts as not complete. The
                        // first such workout becomes the active row, and its id and name are kept
                        // for the begin button.
                        if (workout.programInstanceDetails() != null && workout.programInstanceDetails().completionStatus()) {
                            workoutsComplete++;
                            type = ListItemType.COMPLETED_WORKOUT;
                        } else if (!hasActiveWorkout) {
                            workoutId = workout.id();
                            workoutName = workout.name();
                            type = ListItemType.ACTIVE_WORKOUT;
                            hasActiveWorkout = true;
                        }
                    } else if (!hasActiveWorkout) {
                        workoutId = workout.id();
                        workoutName = workout.name();
                        hasActiveWorkout = true;
                    }

                    listItems.add(new ListItem(type, new ListItemDetail(workout.id(), workout.name().toUpperCase())));
                }
            }

            // The card's durationLength is dayIdx - 1, the total number of units. Segment counts
            // 3, 1 and 2 leave dayIdx at 7, so the card shows 6. A null or empty summary becomes
            // "".
            if (nonActiveMode) {
                String summary = response.data().workoutProgram().summary();
                listItems.add(0, new ListItem(ListItemType.OVERVIEW_CARD, new OverviewDetail(duration, dayIdx - 1, totalWorkouts, TextUtils.isEmpty(summary) ? "" : summary.toUpperCase())));
            } else {
                listItems.add(0, new ListItem(ListItemType.PROGRESS_BAR, new Pair<>(workoutsComplete, totalWorkouts)));
            }

            // The fragment may have been detached before the response arrived; the rows are then
            // dropped.
            if (getActivity() == null) return;

                getActivity().runOnUiThread(() -> {
                    mAdapter.setList(listItems);
                    mAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                // A failed request is reported through DBService's error listeners, and the list
                // stays empty.
                DBService.getInstance(AnalyticsApplication.getInstance()).sendErrorToListeners("Unable to get program.");
            }
        });
        }
    }

    /**
     * Row clicks pass a null program id, while the begin button passes programId.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clickable_row:
                // The tag is set on the item view, so clickable_row must be a direct child of the
                // row's root view for this lookup to find the ListItem.
                ViewGroup parent = (ViewGroup) view.getParent();

                ListItem listItem = (ListItem) parent.getTag();
                String rowWorkoutId = ((ListItemDetail)listItem.obj).id;
                String rowWorkoutName = ((ListItemDetail)listItem.obj).name;

                mListener.workoutSelected(rowWorkoutId, rowWorkoutName, null);
                break;
            case R.id.start_program_btn:
                // Until the program has loaded there is no first workout to start.
                if (workoutId != null) {
                    mListener.workoutSelected(workoutId, workoutName, programId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the fragment's rows. It reads the fragment's nonActiveMode and uses the fragment
     * as the click listener for rows.
     */
    public class ProgramOverviewAdapter extends RecyclerView.Adapter<ProgramOverviewAdapter.ProgramWorkoutViewHolder> {
        private List<ListItem> mList;
        private Context context;
        /**
         * Resource id of the platform list-choice background, used as the pressed background of
         * clickable rows.
         */
        private int listSelector;

        /**
         * Looks up every view any row layout might contain. findViewById returns null for views
         * absent from the inflated layout, so binding may only touch the fields that exist in that
         * row's layout.
         */
        public class ProgramWorkoutViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleView;
            private TextView mDetailView;
            private TextView mHeaderTitleView;
            private ProgressBar mProgressBar;
            private View mClickableRow;
            private View activeWorkoutIndicator;
            private ViewGroup numWorkoutsContainer;
            private ViewGroup durationContainer;

            public ProgramWorkoutViewHolder(View view) {
                super(view);

                mTitleView = view.findViewById(R.id.program_title);
                mDetailView = view.findViewById(R.id.program_detail);
                mHeaderTitleView = view.findViewById(R.id.header_title);
                mProgressBar = view.findViewById(R.id.progress_bar);
                mClickableRow = view.findViewById(R.id.clickable_row);
                activeWorkoutIndicator = view.findViewById(R.id.active_workout_indicator);
                numWorkoutsContainer = view.findViewById(R.id.num_workouts_container);
                durationContainer = view.findViewById(R.id.duration_container);
            }
        }

        public ProgramOverviewAdapter(Context context, List<ListItem> items) {
            mList = items;
            this.context = context;
            // The single attribute requested is read at index 0 once, and the pooled array given
            // back.
            TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.listChoiceBackgroundIndicator});
            listSelector = attrs.getResourceId(0, -1);
            attrs.recycle();
        }

        /**
         * The layout resource id itself serves as the view type, which lets onCreateViewHolder
         * inflate viewType directly. The three workout kinds share one layout.
         */
        @Override
        public int getItemViewType(int position) {
            ListItem listItem = mList.get(position);
            switch (listItem.type) {
                case OVERVIEW_CARD:
                    return R.layout.program_overview_card_layout;
                case HEADER:
                    return R.layout.programs_header_layout;
                case ACTIVE_WORKOUT:
                case UPCOMING_WORKOUT:
                case COMPLETED_WORKOUT:
                    return R.layout.program_workout_layout;
                case PROGRESS_BAR:
                    return R.layout.active_program_list_item_layout;
                default:
                    return R.layout.non_active_program_list_item_layout;
            }
        }

        @NonNull
        @Override
        public ProgramWorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProgramWorkoutViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProgramWorkoutViewHolder holder, int position) {
            ListItem listItem = mList.get(position);
            // The decoration and onClick read the ListItem back from this tag.
            holder.itemView.setTag(listItem);

            switch (listItem.type) {
                case HEADER:
                    holder.mHeaderTitleView.setText((String)listItem.obj);
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_background));
                    // Header rows are fixed at 50dp high.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Helpers.convertToPixels(context, 50)));
                    break;
                case UPCOMING_WORKOUT:
                case COMPLETED_WORKOUT:
                case ACTIVE_WORKOUT:
                    ListItemDetail detail = (ListItemDetail)mList.get(position).obj;
                    // Holders are reused across the three workout kinds, so each property is set
                    // for both outcomes: the detail text and a 7dp title margin apply only to the
                    // active row.
                    holder.mDetailView.setVisibility(listItem.type == ListItemType.ACTIVE_WORKOUT ? View.VISIBLE : View.GONE);
                    ((LinearLayout.LayoutParams)holder.mTitleView.getLayoutParams()).topMargin = listItem.type == ListItemType.ACTIVE_WORKOUT ? Helpers.convertToPixels(context, 7) : 0;

                    holder.mTitleView.setText(detail.name);
                    // Upcoming workouts are shown in gray; completed and active ones in white.
                    holder.mTitleView.setTextColor(listItem.type == ListItemType.UPCOMING_WORKOUT ? Color.parseColor("#777777") : Color.WHITE);
                    holder.activeWorkoutIndicator.setVisibility(listItem.type == ListItemType.ACTIVE_WORKOUT ? View.VISIBLE : View.GONE);
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, listItem.type == ListItemType.ACTIVE_WORKOUT ? R.color.gray_222 : R.color.gray_background));

                    // Rows respond to taps only in active mode and only when completed or active.
                    // The listener, clickability and background are reset on the other branch
                    // because the holder may have been clickable before it was recycled.
                    if (nonActiveMode || listItem.type == ListItemType.UPCOMING_WORKOUT) {
                        holder.mClickableRow.setOnClickListener(null);
                        holder.mClickableRow.setClickable(false);
                        holder.mClickableRow.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                    } else {
                        holder.mClickableRow.setOnClickListener(ProgramOverviewFragment.this);
                        holder.mClickableRow.setClickable(true);
                        // The platform list selector read in the constructor; -1 if it does not
                        // resolve.
                        holder.mClickableRow.setBackgroundResource(listSelector);
                    }

                    // Workout rows are fixed at 120dp high.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Helpers.convertToPixels(context, 120)));
                    break;
                case PROGRESS_BAR:
                    // Holds the completed count first and the total second.
                    Pair<Integer, Integer> progress = (Pair)mList.get(position).obj;

                    // The title view is hidden in the progress row.
                    holder.mTitleView.setVisibility(View.GONE);
                    // The maximum is set before the progress, so the new value is not clamped
                    // against a smaller maximum left from earlier.
                    holder.mProgressBar.setMax(progress.second);
                    holder.mProgressBar.setProgress(progress.first);
                    ((LinearLayout.LayoutParams)holder.mProgressBar.getLayoutParams()).topMargin = 0;
                    holder.mDetailView.setText(String.format("%d OF %d WORKOUTS COMPLETE", progress.first, progress.second));

                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Helpers.convertToPixels(context, 120)));
                    break;
                case OVERVIEW_CARD:
                    OverviewDetail overviewDetail = (OverviewDetail) mList.get(position).obj;

                    // One hexagon, with a dark fill and 110dp square bounds, is created per bind.
                    HexagonDrawable hexagon = new HexagonDrawable(ContextCompat.getColor(context, R.color.colorAccent), false);
                    hexagon.setFillColor(Color.parseColor("#FF111111"));
                    hexagon.setBounds(0, 0, Helpers.convertToPixels(context, 110), Helpers.convertToPixels(context, 110));
                    // The same wrapped drawable is set on both images below. The duration label
                    // gets an "S" when the count exceeds 1, so 6 with unit "day" reads "6" and
                    // "DAYS", and 1 reads "DAY".
                    Drawable wrappedDrawable = DrawableCompat.wrap(hexagon);

                    ((TextView) holder.durationContainer.findViewById(R.id.duration_cnt)).setText(String.valueOf(overviewDetail.durationLength));
                    ((TextView) holder.durationContainer.findViewById(R.id.duration_cnt_lbl)).setText(overviewDetail.duration.toUpperCase() + (overviewDetail.durationLength > 1 ? "S" : ""));
                    ((TextView) holder.numWorkoutsContainer.findViewById(R.id.workouts_cnt)).setText(String.valueOf(overviewDetail.numWorkouts));

                    ((ImageView) holder.durationContainer.findViewById(R.id.duration_hex_img)).setImageDrawable(wrappedDrawable);
                    ((ImageView) holder.numWorkoutsContainer.findViewById(R.id.workouts_hex_img)).setImageDrawable(wrappedDrawable);

                    ((TextView) holder.itemView.findViewById(R.id.info_row)).setText(overviewDetail.summary);
                    break;
            }
        }

        /**
         * Only replaces the reference; callers must call notifyDataSetChanged afterwards, as both
         * load paths do.
         */
        public void setList(List<ListItem> list) {
            mList = list;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }
    }
}
