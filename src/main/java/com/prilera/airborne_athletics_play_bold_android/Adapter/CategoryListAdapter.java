/*
 * Shows workout categories as a clickable list and sorts workout programs into three difficulty
 * lists. The constructor and updateItems both take a category list and a program list. addPrograms
 * refills the three public program lists. checkForAssignments then rewrites the category list in
 * place so that an ASSIGNMENTS category sits second, adding a placeholder one when none is
 * present. onBindViewHolder tags each row view with its Category, and onClick reads that tag back
 * to hand the category to the registered OnItemClickListener. The adapter keeps the caller's list
 * object, so the reordering also changes that list.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "CategoryListAdapter";
    /**
     * Same object as the list passed in; checkForAssignments and removeItems change it directly.
     */
    private List<WorkoutCategoriesQuery.Category> mDataset;

    private OnItemClickListener onItemClickListener;
    /**
     * Filled by addPrograms: beginner programs go here, intermediate ones in mCollegeProgramList
     * and advanced ones in mProfessionalProgramList.
     */
    public List<WorkoutCategoriesQuery.WorkoutProgram> mHighSchoolProgramList = new ArrayList<>();
    public List<WorkoutCategoriesQuery.WorkoutProgram> mCollegeProgramList = new ArrayList<>();
    public List<WorkoutCategoriesQuery.WorkoutProgram> mProfessionalProgramList = new ArrayList<>();

    public CategoryListAdapter(List<WorkoutCategoriesQuery.Category> categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
        mDataset = categories;
        addPrograms(programs);

        // Skipped for an empty list, because the placeholder branch of checkForAssignments inserts
        // at index 1, which needs at least one element.
        if(!mDataset.isEmpty()) {
            checkForAssignments(mDataset);
        }



    }

    public void updateItems(List<WorkoutCategoriesQuery.Category>  categories, List<WorkoutCategoriesQuery.WorkoutProgram> programs) {
        mDataset = categories;
        addPrograms(programs);

        if(!mDataset.isEmpty()) {
            checkForAssignments(mDataset);
        }

        // Needed here because the list is replaced while the adapter may already be showing rows.
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so getItemCount then returns 0.
     */
    public void removeItems() {
        mDataset.clear();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.category);
        }
    }

    @Override
    public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        // One adapter instance handles clicks for every row; onClick tells rows apart by the view
        // tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return new CategoryListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.ViewHolder holder, int position) {

        String text = mDataset.get(position).name().toUpperCase();

        // Stores the Category on the row so that onClick can pass it on without knowing the
        // position.
        holder.itemView.setTag(mDataset.get(position));
        Log.d("Category = ",  mDataset.get(position).toString());
        holder.mTextView.setText(text);
        // Set on every bind so that a recycled row always starts with the gray bar.
        holder.itemView.findViewById(R.id.selectionBar).setBackgroundResource(R.color.gray_background);

        View topDivider = holder.itemView.findViewById(R.id.top_divider);
        // Only the first row shows its top divider, so the list gets a single line above its first
        // row.
        if(position==0){
            topDivider.setVisibility(View.VISIBLE);
        }
        else {
            topDivider.setVisibility(View.GONE);
        }

        holder.itemView.findViewById(R.id.spotify_icon).setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, WorkoutCategoriesQuery.Category obj);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "WORKOUT CATEGORY CLICKED");
        if (onItemClickListener != null) {
            // The cast holds because onBindViewHolder tags every row with a Category.
            onItemClickListener.onItemClick(view, (WorkoutCategoriesQuery.Category) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Example: STRENGTH, ASSIGNMENTS, SPEED comes out in the same order after removal and
     * reinsertion at index 1, while ASSIGNMENTS, SPEED becomes SPEED, ASSIGNMENTS. The match
     * ignores case. If several categories match, all are removed and only the last one is
     * reinserted. Callers in this class pass mDataset itself, so the removals and the insert act
     * on the same list.
     */
    public void checkForAssignments(List<WorkoutCategoriesQuery.Category> categories){
        boolean assignmentsExist = false;
        WorkoutCategoriesQuery.Category assignments = null;

        for (Iterator<WorkoutCategoriesQuery.Category> iter = categories.iterator(); iter.hasNext(); ) {
            WorkoutCategoriesQuery.Category category = iter.next();
            // Remove the assignments category from the list; it is re-inserted below.
            if(category.name().toUpperCase().equals("ASSIGNMENTS")){
                // Removing through the iterator avoids the ConcurrentModificationException that
                // calling remove on the list would raise mid-loop.
                iter.remove();
                assignments = category;
                assignmentsExist = true;
            }
        }

        if(assignmentsExist){
            // Math.min keeps the index valid when ASSIGNMENTS was the only category: removal
            // leaves size 0, so it goes in at index 0.
            mDataset.add(Math.min(1, mDataset.size()),assignments); //assignments should now be at second index.
        }

        if(!assignmentsExist){
            //Dummy assignment because this user has no assignments
            List<WorkoutCategoriesQuery.Workout> workouts = new ArrayList<>();
            // The placeholder category holds a single fixed workout; Difficulty.valueOf needs an
            // enum constant named exactly Beginner, or it throws IllegalArgumentException.
            workouts.add(new WorkoutCategoriesQuery.Workout("Workout",
                    "22222",
                    "Empty" ,
                    Difficulty.valueOf("Beginner"),
                    ""));

            List<WorkoutCategoriesQuery.WorkoutProgram> programs = new ArrayList<>();
            programs.add(new WorkoutCategoriesQuery.WorkoutProgram("Program",
                    "22222",
                    "Empty",
                    null,
                    null,
                    new ArrayList<>(),
                    new ArrayList<>(),
                    Difficulty.valueOf("Beginner"),
                    null,
                    null));



            WorkoutCategoriesQuery.Category assignmentsCategory = new WorkoutCategoriesQuery.Category(
                    "Category",
                    "ASSIGNMENTS",
                    workouts
            );

            // Index 1 is valid here because nothing was removed in this branch, and the callers in
            // this class pass only non-empty lists.
            mDataset.add(1,assignmentsCategory); //assignments should now be at second index.
        }

    }

    /**
     * Clears all three lists first, so each call replaces their contents rather than adding to
     * them. A difficulty other than beginner, intermediate or advanced (compared in lowercase)
     * lands in none of them. The lock on the passed list is held for the whole loop.
     */
    public void addPrograms(List<WorkoutCategoriesQuery.WorkoutProgram> programList){
        synchronized(programList) {
            mHighSchoolProgramList.clear();
            mCollegeProgramList.clear();
            mProfessionalProgramList.clear();

            for(WorkoutCategoriesQuery.WorkoutProgram program : programList){
                if(program.difficulty().toString().toLowerCase().equals("beginner")){
                    mHighSchoolProgramList.add(program);
                }
                else if(program.difficulty().toString().toLowerCase().equals("intermediate")){
                    mCollegeProgramList.add(program);
                }
                else if(program.difficulty().toString().toLowerCase().equals("advanced")){
                    mProfessionalProgramList.add(program);
                }
            }
        }
    }
}
