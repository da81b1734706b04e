/*
 * Builds a scrolling program overview from a flat list of ListItem entries, each a header, a
 * progress summary or a workout row. The item type picks a layout resource id, which doubles as
 * the view type. onCreateViewHolder inflates that id directly, and onBindViewHolder fills the
 * views of that layout from the item's obj payload. Workout rows that are not upcoming become
 * clickable through the listener given to setClickListener, with the row's ListItem kept in its
 * tag.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.Helpers.Helpers;
import com.prilera.airborne_athletics_play_bold_android.R;

import java.util.List;

public class ProgramOverviewAdapter extends RecyclerView.Adapter<ProgramOverviewAdapter.ProgramWorkoutViewHolder> {
    /**
     * The theme's list choice background drawable, read once and used as the pressed background of
     * clickable workout rows.
     */
    private TypedArray backgroundIndicator;

    public enum ListItemType {
        ACTIVE_WORKOUT, UPCOMING_WORKOUT, COMPLETED_WORKOUT, HEADER, PROGRESS_BAR
    }
    /**
     * Set from the first parent that asks for a row; onBindViewHolder relies on it for colors and
     * sizes.
     */
    private Context context;

    /**
     * obj depends on type: a String title for HEADER, a Pair of completed and total counts for
     * PROGRESS_BAR, and a ListItemDetail for the three workout types.
     */
    public static class ListItem {
        public ListItemType type;
        public Object obj;

        public ListItem(ListItemType type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    public static class ListItemDetail {
        public String id, name;

        public ListItemDetail(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private List<ListItem> mList;
    private View.OnClickListener clickListener;

    public ProgramOverviewAdapter(List<ListItem> mList) {
        super();
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int pos) {
        // Returning layout ids as view types means rows sharing a layout also share recycled
        // holders, so the three workout types reuse each other's views.
        switch(this.mList.get(pos).type) {
            case HEADER:
                return R.layout.programs_header_layout;
            case PROGRESS_BAR:
                return R.layout.active_program_list_item_layout;
            case COMPLETED_WORKOUT:
            case ACTIVE_WORKOUT:
            case UPCOMING_WORKOUT:
                return R.layout.program_workout_layout;
            // Every ListItemType value has its own case above, so no current type reaches this
            // default.
            default:
                return R.layout.non_active_program_list_item_layout;
        }
    }

    @NonNull
    @Override
    public ProgramWorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is only known once a parent view asks for rows
        if (context == null) {
            context = viewGroup.getContext();
            // listChoiceBackgroundIndicator is the only attribute requested, so it sits at index 0
            // of the array.
            backgroundIndicator = context.obtainStyledAttributes(new int[] { android.R.attr.listChoiceBackgroundIndicator });
        }

        return new ProgramWorkoutViewHolder(LayoutInflater.from(context)
                .inflate(i, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramWorkoutViewHolder holder, int i) {
        ListItem item = this.mList.get(i);
        int backgroundColor = R.color.gray_background;
        // The tag lets the click listener find the ListItem behind the clicked row.
        holder.itemView.setTag(item);

        switch(item.type) {
            case HEADER:
                holder.mHeaderTitleView.setText((String) item.obj);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        Helpers.convertToPixels(context, 50)));
                break;

            case PROGRESS_BAR:
                // first is the number done and second the total, e.g. Pair(3, 10) gives a bar at 3
                // of max 10 and the text "3 OF 10 WORKOUTS COMPLETE".
                Pair<Integer, Integer> progress = (Pair<Integer, Integer>) this.mList.get(i).obj;
                // The progress row shows no title, and the bar's top margin is cleared.
                holder.mTitleView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) holder.mProgressBar.getLayoutParams()).topMargin = 0;
                holder.mProgressBar.setMax(progress.second);
                holder.mProgressBar.setProgress(progress.first);
                holder.mDetailView.setText(String.format("%d OF %d WORKOUTS COMPLETE", progress.first, progress.second));
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        Helpers.convertToPixels(context, 120)));
                break;

            case ACTIVE_WORKOUT:
            case UPCOMING_WORKOUT:
            case COMPLETED_WORKOUT:
                ListItemDetail listItemDetail = (ListItemDetail) this.mList.get(i).obj;
                // The three workout types share one layout, so everything that differs by type is
                // set on each bind rather than left over from an earlier row. An active workout
                // gets its detail line and indicator, a white title with a top margin and a
                // gray_222 background. A completed one gets a white title on gray_background, and
                // an upcoming one a #777777 title on gray_background.
                int detailViewVisibility = (item.type == ListItemType.ACTIVE_WORKOUT) ? View.VISIBLE : View.GONE;
                int titleColor = (item.type == ListItemType.UPCOMING_WORKOUT) ? Color.parseColor("#777777") : Color.WHITE;
                int topMargin = (item.type == ListItemType.ACTIVE_WORKOUT ? Helpers.convertToPixels(context, 7) : 0);
                backgroundColor = (item.type == ListItemType.ACTIVE_WORKOUT) ? R.color.gray_222: R.color.gray_background;

                holder.mDetailView.setVisibility(detailViewVisibility);

                ((LinearLayout.LayoutParams) holder.mTitleView.getLayoutParams()).topMargin = topMargin;
                holder.mTitleView.setText(listItemDetail.name);
                holder.mTitleView.setTextColor(titleColor);
                holder.activeWorkoutIndicator.setVisibility((item.type == ListItemType.ACTIVE_WORKOUT) ? View.VISIBLE : View.GONE);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));

                if(item.type == ListItemType.UPCOMING_WORKOUT) {
                    // Upcoming workouts cannot be opened, so their row drops the listener and the
                    // pressed background.
                    holder.mClickableRow.setOnClickListener(null);
                    holder.mClickableRow.setClickable(false);
                    holder.mClickableRow.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                } else {
                    holder.mClickableRow.setClickable(true);
                    holder.mClickableRow.setOnClickListener(clickListener);
                    // getResourceId with default -1 returns the drawable id stored at index 0 of
                    // backgroundIndicator.
                    holder.mClickableRow.setBackgroundResource(backgroundIndicator.getResourceId(0, -1));
                }

                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        Helpers.convertToPixels(context, 120)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (mList == null) ? 0 : mList.size();
    }

    public void setList(List<ListItem> items) {
        // No notify call is made here, so rows change on screen only once the caller notifies the
        // adapter.
        this.mList = items;
    }

    public void setClickListener(View.OnClickListener listener) {
        // The listener is attached during bind, so rows bound before this call keep the earlier
        // one until they are rebound.
        this.clickListener = listener;
    }

    /**
     * Looks up every id used by any of the layouts; an id missing from the inflated layout leaves
     * its field null, and onBindViewHolder only touches the fields for the item's type.
     */
    public class ProgramWorkoutViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleView, mDetailView, mHeaderTitleView;
        private ProgressBar mProgressBar;
        private View mClickableRow, activeWorkoutIndicator;

        public ProgramWorkoutViewHolder(View itemView) {
            super(itemView);
            this.mTitleView = (TextView) itemView.findViewById(R.id.program_title);
            this.mDetailView = (TextView) itemView.findViewById(R.id.program_detail);
            this.mHeaderTitleView = (TextView) itemView.findViewById(R.id.header_title);
            this.mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            this.mClickableRow = itemView.findViewById(R.id.clickable_row);
            this.activeWorkoutIndicator = itemView.findViewById(R.id.active_workout_indicator);
        }
    }
}
