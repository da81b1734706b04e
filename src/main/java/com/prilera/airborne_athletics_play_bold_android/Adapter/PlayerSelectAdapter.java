/*
 * Shows a two-level picker in a RecyclerView: first a list of teams with a single member row ahead
 * of them, then the members of one chosen team. setTeam and unsetTeam switch the mState mode and
 * rebind everything, and getItemCount and onBindViewHolder both read that mode to decide what each
 * position means. The adapter itself handles every row click and reads the Team or Member stored
 * in the row's tag. On a member click it moves the highlight and keeps the member id in playerId
 * so a rebind highlights the same row. If a listener is set, it forwards the object to the
 * OnItemClickListener.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.GroupsAndMembersQuery;

import java.util.List;

public class PlayerSelectAdapter extends RecyclerView.Adapter<PlayerSelectAdapter.ViewHolder> implements View.OnClickListener {
    public static final String TAG = "PlayerSelectAdapter";

    /**
     * TEAMS lists the teams in mDataset; MEMBERS lists the members of the team at teamPosition.
     */
    public enum State {
        TEAMS, MEMBERS
    }
    private OnItemClickListener onItemClickListener;
    private List<GroupsAndMembersQuery.Team> mDataset;
    private boolean isCoach = false;
    /**
     * Id of the last member picked, or "" when none; onBindViewHolder compares each member row
     * against it to restore the highlight.
     */
    private String playerId = "";

    private State mState;
    /**
     * The row whose selection bar is currently highlighted, so the next member click can turn it
     * back to gray.
     */
    private View selectedView;
    /**
     * Index into mDataset of the team whose members are shown in MEMBERS state; unsetTeam sets it
     * to -1.
     */
    private int teamPosition;

    /**
     * Caches the name text, jersey text and jersey icon of one row_player row so binds skip
     * repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView jerseyNumberView;
        RelativeLayout jerseyIcon;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.category);
            this.jerseyNumberView = (TextView) itemView.findViewById(R.id.jersey_number);
            this.jerseyIcon = (RelativeLayout) itemView.findViewById(R.id.jersey_icon);

        }
    }

    public PlayerSelectAdapter(List<GroupsAndMembersQuery.Team> teamList) {
        mDataset = teamList;
        mState = State.TEAMS;
    }

    public void unsetTeam() {
        // Clearing playerId too means no member row is highlighted after returning to the team
        // list.
        teamPosition = -1;
        playerId = "";
        mState = State.TEAMS;
        notifyDataSetChanged();
    }

    public void setTeam(GroupsAndMembersQuery.Team team) {
        // indexOf finds the team by equals, so the given team or an equal one must be in mDataset.
        teamPosition = mDataset.indexOf(team);
        mState = State.MEMBERS;
        notifyDataSetChanged();
    }

    public void updateItems(List<GroupsAndMembersQuery.Team> teamList) {
        // teamPosition is kept as is, so in MEMBERS state it now indexes into the new list.
        mDataset = teamList;
        notifyDataSetChanged();
    }

    public State getState() {
        return mState;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_player, parent, false);
        // One listener, the adapter, serves every row; onClick tells rows apart by their tag and
        // jersey icon.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View selectionBar = holder.itemView.findViewById(R.id.selectionBar);
        // Rows are recycled, so the bar is reset to gray on every bind and only turned to the
        // accent color for the selected member.
        selectionBar.setBackgroundResource(R.color.gray_background);

        View topDivider = holder.itemView.findViewById(R.id.top_divider);
        // Only the first row shows a divider above it.
        if (position == 0) {
            topDivider.setVisibility(View.VISIBLE);
        } else {
            topDivider.setVisibility(View.GONE);
        }

        // In TEAMS state, row 0 shows the first member of the first team, if it has one, ahead of
        // the team rows.
        if (position == 0 && mState == State.TEAMS) {
            List<GroupsAndMembersQuery.Member> memberList = mDataset.get(position).team().members();
            if (memberList != null && !memberList.isEmpty()) {
                String name = memberList.get(position).firstName() + " " + memberList.get(position).lastName();
                // Without a jersey the icon shows initials, e.g. "Ann" and "Lee" give "AL", and
                // "Ann" alone gives "A". If both names are empty the name is just " ", and the
                // display name's first letter is used.
                String jersey = memberList.get(position).jersey() == null ? name.length() > 1 ?
                        ("" + (memberList.get(position).firstName() + " ").charAt(0) + (memberList.get(position).lastName() + " ").charAt(0)).trim() :
                        "" + memberList.get(position).displayName().charAt(0) :
                        memberList.get(position).jersey().toString();

                // Only a name with both parts empty, " ", is shorter than two characters.
                if (name.length() < 2)
                    name = memberList.get(position).displayName();

                // Restores the highlight after a rebind and points selectedView at the new row
                // view.
                if (playerId.equals(memberList.get(position).id())) {
                    selectionBar.setBackgroundResource(R.color.accentTextColor);
                    this.selectedView = holder.itemView;
                }

                // The tag is what onClick hands to the listener, a Member here.
                holder.itemView.setTag(memberList.get(position));
                holder.mTextView.setText(name);
                holder.jerseyIcon.setVisibility(View.VISIBLE);
                holder.jerseyNumberView.setText(jersey);
            }

        } else if (mState == State.TEAMS) {
            // Team rows are shifted by one, the first row holds a member
            final String name = mDataset.get(position - 1).team().name().toUpperCase();
            // Tagging the Team lets onClick pass it back, and hiding the jersey icon marks this as
            // a team row for onClick.
            holder.itemView.setTag(mDataset.get(position - 1));
            holder.mTextView.setText(name);
            holder.jerseyIcon.setVisibility(View.GONE);

        } else if (mState == State.MEMBERS) {
            // Same binding as the member row in TEAMS state, but positions map one to one onto the
            // chosen team's members.
            List<GroupsAndMembersQuery.Member> memberList = mDataset.get(teamPosition).team().members();
            if (memberList != null) {
                String name = memberList.get(position).firstName() + " " + memberList.get(position).lastName();
                String jersey = memberList.get(position).jersey() == null ? name.length() > 1 ?
                        ("" + (memberList.get(position).firstName() + " ").charAt(0) + (memberList.get(position).lastName() + " ").charAt(0)).trim() :
                        "" + memberList.get(position).displayName().charAt(0) :
                        memberList.get(position).jersey().toString();

                if (name.length() < 2)
                    name = memberList.get(position).displayName();

                if (playerId.equals(memberList.get(position).id())) {
                    selectionBar.setBackgroundResource(R.color.accentTextColor);
                    this.selectedView = holder.itemView;
                }

                holder.itemView.setTag(memberList.get(position));
                holder.mTextView.setText(name);
                holder.jerseyIcon.setVisibility(View.VISIBLE);
                holder.jerseyNumberView.setText(jersey);
            }


        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {

            if (mState == State.TEAMS) {
                // In this state only the member row at position 0 has a visible jersey icon, so
                // this tells it apart from team rows.
                if (v.findViewById(R.id.jersey_icon).getVisibility() == View.VISIBLE) {
                    if (this.selectedView != null) {
                        this.selectedView.findViewById(R.id.selectionBar).setBackgroundResource(R.color.gray_background);
                    }
                    v.findViewById(R.id.selectionBar).setBackgroundResource(R.color.accentTextColor);

                    this.selectedView = v;
                    // Storing the id lets onBindViewHolder re-highlight this member after the list
                    // is rebound.
                    this.playerId = ((GroupsAndMembersQuery.Member) v.getTag()).id();
                    onItemClickListener.onItemClick(v, (GroupsAndMembersQuery.Member) v.getTag());

                } else {
                    // Team rows are not highlighted; the Team goes to the listener as it is.
                    onItemClickListener.onItemClick(v, (GroupsAndMembersQuery.Team) v.getTag());
                }
            } else if (mState == State.MEMBERS) {

                // In MEMBERS state every row is a member, so each click moves the highlight.
                if (selectedView != null) {
                    selectedView.findViewById(R.id.selectionBar).setBackgroundResource(R.color.gray_background);
                }

                v.findViewById(R.id.selectionBar).setBackgroundResource(R.color.accentTextColor);
                this.selectedView = v;
                this.playerId = ((GroupsAndMembersQuery.Member) v.getTag()).id();
                onItemClickListener.onItemClick(v, (GroupsAndMembersQuery.Member) v.getTag());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null member list counts as zero rows.
        if (mState == State.MEMBERS)
            return mDataset.get(teamPosition).team().members() == null ? 0 : mDataset.get(teamPosition).team().members().size();
        // The extra row is the member shown at position 0, when there is a team.
        return mDataset.isEmpty() ? 0 : mDataset.size() + 1;
    }

    /**
     * Two overloads; onClick picks one by casting the row's tag to Team or Member.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, GroupsAndMembersQuery.Team team);

        void onItemClick(View view, GroupsAndMembersQuery.Member member);
    }
}
