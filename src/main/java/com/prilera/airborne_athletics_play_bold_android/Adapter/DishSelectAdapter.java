/*
 * Lists dish addresses as selectable rows, shows a short dish name for each, and marks which row
 * is selected and which dish is connected. The selection lives in selectedDishAddress and
 * selectedView. onClick moves the highlight from the old view to the clicked one and records its
 * address, and onBindViewHolder reapplies the highlight when a row is rebound. The connected
 * address comes in through the constructor or updateItems, and the public connected flag chooses
 * between the connected and connecting labels for that row.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.R;

import java.util.List;

public class DishSelectAdapter extends RecyclerView.Adapter<DishSelectAdapter.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "CategoryListAdapter";
    private List<String> mDataset;
    /**
     * Address last chosen through onClick; each bound row is compared with it to restore the
     * highlight.
     */
    private String selectedDishAddress = "";
    /**
     * The view currently highlighted, kept so that onClick can turn its bar back to gray.
     */
    private View selectedView;
    private String connectedDishAddress = "";
    /**
     * Read only at bind time, so the row label changes only after the rows are rebound.
     */
    public boolean connected = false;

    private OnItemClickListener onItemClickListener;

    public DishSelectAdapter(List<String> dishes, String address) {
        connectedDishAddress = address;
        mDataset = dishes;
    }

    public void updateItems(List<String>  dishes, String address) {
        connectedDishAddress = address;
        mDataset = dishes;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView mRightTextView;
        View mBar;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.dish_name);
            mRightTextView = itemView.findViewById(R.id.dish_status);
            mBar = itemView.findViewById(R.id.selectionBar);
        }
    }

    @Override
    public DishSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dish, parent, false);
        itemView.setOnClickListener(this);
        return new DishSelectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DishSelectAdapter.ViewHolder holder, int position) {

        String dishAddress = mDataset.get(position).toUpperCase();

        holder.itemView.setTag(mDataset.get(position));
        // Takes the two characters that end three places from the end, plus the last two, skipping
        // the character between them. For 12:34:56:78:9A:BC (17 characters) it reads indexes 12–13
        // and 15–16, giving DISH 9ABC. An address shorter than five characters makes substring
        // throw.
        String dishName = "DISH " + dishAddress.substring(dishAddress.length()-5,dishAddress.length()-3) + dishAddress.substring(dishAddress.length()-2,dishAddress.length());
        holder.mTextView.setText(dishName);
        holder.mRightTextView.setText("");
        // Reset to gray and empty text first, because a recycled row may still show the highlight
        // or status of another address.
        holder.mBar.setBackgroundResource(R.color.gray_background);

        View topDivider = holder.itemView.findViewById(R.id.top_divider);
        if(position==0){
            topDivider.setVisibility(View.VISIBLE);
        }
        else {
            topDivider.setVisibility(View.GONE);
        }

        if(selectedDishAddress.equals(mDataset.get(position))){
            holder.mBar.setBackgroundResource(R.color.accentTextColor);
            selectedView = holder.itemView;
        }

        // connectedDishAddress may be null, so it is checked before equals is called.
        if(connectedDishAddress!=null && connectedDishAddress.equals(mDataset.get(position))) {
            if(connected) {
                holder.mRightTextView.setText(R.string.connected);
            }
            else {
                holder.mRightTextView.setText(R.string.connecting);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String dishAddress);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "DISH CLICKED");
        if (onItemClickListener != null) {
            // The selection changes only when a listener is registered; without one, a click
            // changes nothing visible.
            if(selectedView!=null) {
                selectedView.findViewById(R.id.selectionBar).setBackgroundResource(R.color.gray_background);
            }
            view.findViewById(R.id.selectionBar).setBackgroundResource(R.color.accentTextColor);
            selectedView = view;
            selectedDishAddress = (String) view.getTag();

            onItemClickListener.onItemClick(view, (String) view.getTag());
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
