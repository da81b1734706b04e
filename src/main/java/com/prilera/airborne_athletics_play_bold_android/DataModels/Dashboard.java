/*
 * Gson-mapped dashboard entry for one group: its id and name, a list of shot numbers and one
 * performance value. Each @SerializedName gives the PascalCase JSON key, so a Java field can be
 * renamed without changing the JSON, while changing an annotation alters it. Setters store what
 * they are given, lists included, and toString prints all four fields.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dashboard {

    @SerializedName("GroupId")
    private int groupId;
    @SerializedName("GroupName")
    private String groupName;
    /**
     * A missing DashboardShots key leaves this list null, while missing int fields stay 0.
     */
    @SerializedName("DashboardShots")
    private List<Integer> dashboardShots;
    @SerializedName("DashboardPerformance")
    private int dashboardPerformance;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Integer> getDashboardShots() {
        return dashboardShots;
    }

    public void setDashboardShots(List<Integer> dashboardShots) {
        this.dashboardShots = dashboardShots;
    }

    public int getDashboardPerformance() {
        return dashboardPerformance;
    }

    public void setDashboardPerformance(int dashboardPerformance) {
        this.dashboardPerformance = dashboardPerformance;
    }

    @Override
    public String toString() {
        return "Dashboard{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", dashboardShots=" + dashboardShots +
                ", dashboardPerformance=" + dashboardPerformance +
                '}';
    }
}
