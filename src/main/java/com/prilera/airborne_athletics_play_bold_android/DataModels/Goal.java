/*
 * Gson-mapped goal record: id, target value, time left, two progress numbers, completion flag,
 * name, type name, start and end dates and owner. Each field's @SerializedName gives the
 * PascalCase JSON key, so renaming a Java field does not change the wire format, while changing an
 * annotation does. Time left and both dates stay as raw strings, with no parsing here, and
 * toString prints every field.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

import com.google.gson.annotations.SerializedName;

public class Goal {

    /**
     * The JSON key is the plural GoalsId, and the field mirrors it as goalsId.
     */
    @SerializedName("GoalsId")
    private int goalsId;
    @SerializedName("GoalValue")
    private int goalValue;
    /**
     * Time left is kept as a String exactly as sent, so this class does no arithmetic on it.
     */
    @SerializedName("GoalTimeLeft")
    private String goalTimeLeft;
    /**
     * GoalProgressValue and GoalProgress are two separate ints; neither is derived from the other
     * or from goalValue here.
     */
    @SerializedName("GoalProgressValue")
    private int goalProgressValue;
    @SerializedName("GoalProgress")
    private int goalProgress;
    /**
     * Gson sets this field directly, so the accessor names isComplete() and setIsComplete() do not
     * affect the JSON key IsComplete.
     */
    @SerializedName("IsComplete")
    private boolean isComplete;
    @SerializedName("GoalName")
    private String goalName;
    @SerializedName("GoalTypeName")
    private String goalTypeName;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("GoalOwner")
    private String goalOwner;

    public int getGoalsId() {
        return goalsId;
    }

    public void setGoalsId(int goalsId) {
        this.goalsId = goalsId;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

    public int getGoalProgressValue() {
        return goalProgressValue;
    }

    public void setGoalProgressValue(int goalProgressValue) {
        this.goalProgressValue = goalProgressValue;
    }

    public int getGoalProgress() {
        return goalProgress;
    }

    public void setGoalProgress(int goalProgress) {
        this.goalProgress = goalProgress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public String getGoalTypeName() {
        return goalTypeName;
    }

    public void setGoalTypeName(String goalTypeName) {
        this.goalTypeName = goalTypeName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getGoalOwner() {
        return goalOwner;
    }

    public void setGoalOwner(String goalOwner) {
        this.goalOwner = goalOwner;
    }

    public String getGoalTimeLeft() {
        return goalTimeLeft;
    }

    public void setGoalTimeLeft(String goalTimeLeft) {
        this.goalTimeLeft = goalTimeLeft;
    }

    /**
     * Each string field is wrapped in quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "Goal{" +
                "goalsId=" + goalsId +
                ", goalValue=" + goalValue +
                ", goalTimeLeft='" + goalTimeLeft + '\'' +
                ", goalProgressValue=" + goalProgressValue +
                ", goalProgress=" + goalProgress +
                ", isComplete=" + isComplete +
                ", goalName='" + goalName + '\'' +
                ", goalTypeName='" + goalTypeName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", goalOwner='" + goalOwner + '\'' +
                '}';
    }
}
