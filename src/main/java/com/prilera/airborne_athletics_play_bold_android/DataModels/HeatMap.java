/*
 * Gson-mapped shot totals for one position: position id, shots made, shots attempted and a
 * percentage. The percentage is a stored float from ShotPercentage and is not worked out from the
 * two counts here, so it can disagree with them; with 3 made of 4 attempted, the class keeps
 * whatever value the JSON sent, whether 75, 0.75 or another number. toString prints all four
 * fields.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

import com.google.gson.annotations.SerializedName;

public class HeatMap {

    @SerializedName("PositionId")
    private int positionId;
    @SerializedName("ShotsMade")
    private int shotsMade;
    @SerializedName("ShotsAttempted")
    private int shotsAttempted;
    @SerializedName("ShotPercentage")
    private float shotPercentage;

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getShotsMade() {
        return shotsMade;
    }

    public void setShotsMade(int shotsMade) {
        this.shotsMade = shotsMade;
    }

    public int getShotsAttempted() {
        return shotsAttempted;
    }

    public void setShotsAttempted(int shotsAttempted) {
        this.shotsAttempted = shotsAttempted;
    }

    public float getShotPercentage() {
        return shotPercentage;
    }

    public void setShotPercentage(float shotPercentage) {
        this.shotPercentage = shotPercentage;
    }

    @Override
    public String toString() {
        return "HeatMap{" +
                "positionId=" + positionId +
                ", shotsMade=" + shotsMade +
                ", shotsAttempted=" + shotsAttempted +
                ", shotPercentage=" + shotPercentage +
                '}';
    }
}
