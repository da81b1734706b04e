/*
 * Shows a workout's drills as a clickable list that reuses the category row layout, and shows the
 * spotify_icon view for drills whose spotifyUrl is not empty. Each row is tagged with its Workout
 * in onBindViewHolder, and onClick passes that tag to the registered OnItemClickListener.
 * updateItems swaps in a new list and redraws every row.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;

import java.util.List;

public class DrillListAdapter extends RecyclerView.Adapter<DrillListAdapter.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "DrillListAdapter";
    /**
     * Held by reference; updateItems replaces the reference rather than changing the list.
     */
    private List<WorkoutCategoriesQuery.Workout> mDataset;
    private OnItemClickListener onItemClickListener;

    public DrillListAdapter(List<WorkoutCategoriesQuery.Workout> workouts) {
        mDataset = workouts;

    }

    public void updateItems(List<WorkoutCategoriesQuery.Workout>  workouts) {
        mDataset = workouts;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.category);
        }
    }

    @Override
    public DrillListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        // Shared click handler for all rows; rows are told apart by their tag.
        itemView.setOnClickListener(this);
        return new DrillListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DrillListAdapter.ViewHolder holder, int position) {

        String text = mDataset.get(position).name().toUpperCase();
        Log.d("Drill Name = ", text);

        // onClick casts this tag back to Workout.
        holder.itemView.setTag(mDataset.get(position));
        holder.mTextView.setText(text);
        holder.itemView.findViewById(R.id.selectionBar).setBackgroundResource(R.color.gray_background);

        View topDivider = holder.itemView.findViewById(R.id.top_divider);
        if(position==0){
            topDivider.setVisibility(View.VISIBLE);
        }
        else {
            topDivider.setVisibility(View.GONE);
        }

        // Converts 14 dp to pixels, rounding by adding 0.5 before the cast: at density 2.0 this
        // gives 28.5, which becomes 28.
        int baseLeftPadding = (int) (14 * holder.mTextView.getResources().getDisplayMetrics().density + 0.5f);
        ImageView spotifyIcon = holder.itemView.findViewById(R.id.spotify_icon);
        // A null or empty spotifyUrl hides the icon; otherwise the icon shows and 110 pixels of
        // right padding are reserved beside it. Padding is set in both branches because recycled
        // rows keep whatever padding they had.
        if(mDataset.get(position).spotifyUrl()!=null && !mDataset.get(position).spotifyUrl().equals("")) {
            spotifyIcon.setVisibility(View.VISIBLE);
            holder.mTextView.setPadding(baseLeftPadding, 0, 110, 0);
        }
        else {
            spotifyIcon.setVisibility(View.GONE);
            holder.mTextView.setPadding(baseLeftPadding, 0, 0, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, WorkoutCategoriesQuery.Workout obj);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "DRILL CLICKED");
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (WorkoutCategoriesQuery.Workout) view.getTag());
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
