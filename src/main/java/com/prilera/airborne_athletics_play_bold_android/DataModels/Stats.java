/*
 * Holds one group's shooting figures as Gson reads them from JSON, with each SerializedName key
 * mapped onto a private field and plain getters and setters around them.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Stats {

    @SerializedName("GroupId")
    private int groupId;
    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("ShotProgression")
    private ArrayList<Integer> shotProgression = new ArrayList<>();
    @SerializedName("ShotPercentage")
    private float shotPercentage;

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

    public ArrayList<Integer> getShotProgression() {
        return shotProgression;
    }

    public void setShotProgression(ArrayList<Integer> shotProgression) {
        this.shotProgression = shotProgression;
    }

    public float getShotPercentage() {
        return shotPercentage;
    }

    public void setShotPercentage(float shotPercentage) {
        this.shotPercentage = shotPercentage;
    }

    @Override
    public String toString() {
        return "Stats{" +
                "groupId=" + groupId +
                ", groupName=" + groupName +
                ", shotProgession=" + shotProgression +
                ", shotPercentage=" + shotPercentage +
                '}';
    }
}
