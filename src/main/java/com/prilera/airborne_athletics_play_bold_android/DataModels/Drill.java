/*
 * Describes a drill as Gson maps it from JSON: top-level drill fields, an ordered list of Segment
 * objects and, inside each segment, a list of DrillLocation entries, with Coach and Group as
 * further nested record types. Segment, DrillLocation, Coach and Group are inner, not static,
 * classes, so each instance needs an enclosing object; buildSegment and buildDrillLocation create
 * one bound to the Drill or Segment they are called on, and addSegment and addLocation then append
 * it. Fields without @SerializedName, such as the Spotify-clicked flag, the pause string and the
 * two bitmaps, go by their Java names under Gson's default naming.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Drill {

    /**
     * DrillId is held as a String, while the nested Coach and Group ids are ints, so code
     * comparing drill ids must use equals rather than ==.
     */
    @SerializedName("DrillId")
    private String drillId;
    @SerializedName("DrillName")
    private String drillName;
    @SerializedName("DrillDescription")
    private String drillDescription;
    @SerializedName("DrillPlayers")
    private String drillPlayers;
    @SerializedName("DrillSkills")
    private List<String> drillSkills;
    @SerializedName("DrillLevel")
    private String drillLevel;
    /**
     * DrillVideo is one string and DrillVideoUrls a separate list; this class keeps both as read
     * and does not tie one to the other.
     */
    @SerializedName("DrillVideo")
    private String drillVideo;
    @SerializedName("DrillVideoUrls")
    private List<String> drillVideoUrls;
    @SerializedName("SpotifyUrl")
    private String spotifyUrl;
    private boolean spotifyLinkWasClicked;
    /**
     * The challenge is an int code kept beside a separate name string; toString prints both, and
     * nothing here checks that they agree.
     */
    @SerializedName("DrillChallenge")
    private int drillChallenge;
    @SerializedName("DrillChallengeName")
    private String drillChallengeName;
    /**
     * Declared as ArrayList so addSegment can append; it stays null until Gson fills it from
     * Segments or setSegments is called, and addSegment needs one of these first.
     */
    @SerializedName("Segments")
    private ArrayList<Segment> segments;


    public String getDrillId() {
        return drillId;
    }

    public void setDrillId(String drillId) {
        this.drillId = drillId;
    }

    public String getDrillName() {
        return drillName;
    }

    public void setDrillName(String drillName) {
        this.drillName = drillName;
    }

    public String getDrillDescription() {
        return drillDescription;
    }

    public void setDrillDescription(String drillDescription) {
        this.drillDescription = drillDescription;
    }

    public void setDrillPlayers(String drillPlayers) {
        this.drillPlayers = drillPlayers;
    }

    public String getDrillPlayers() {
        return drillPlayers;
    }

    public List<String> getDrillSkills() {
        return drillSkills;
    }

    public void setDrillSkills(List<String> drillSkills) {
        this.drillSkills = drillSkills;
    }

    public String getDrillLevel() {
        return drillLevel;
    }

    public void setDrillLevel(String drillLevel) {
        this.drillLevel = drillLevel;
    }

    public String getDrillVideo() {
        return drillVideo;
    }

    public void setDrillVideo(String drillVideo) {
        this.drillVideo = drillVideo;
    }

    public List<String> getDrillVideoUrls() {
        return drillVideoUrls;
    }

    public void setDrillVideoUrls(List<String> drillVideoUrls) {
        this.drillVideoUrls = drillVideoUrls;
    }

    public String getSpotifyUrl() {
        return spotifyUrl;
    }

    public void setSpotifyUrl(String spotifyUrl) {
        this.spotifyUrl = spotifyUrl;
    }

    public boolean isSpotifyLinkWasClicked() {
        return spotifyLinkWasClicked;
    }

    public void setSpotifyLinkWasClicked(boolean spotifyLinkWasClicked) {
        this.spotifyLinkWasClicked = spotifyLinkWasClicked;
    }

    public int getDrillChallenge() {
        return drillChallenge;
    }

    public void setDrillChallenge(int drillChallenge) {
        this.drillChallenge = drillChallenge;
    }

    public String getDrillChallengeName() {
        return drillChallengeName;
    }

    public void setDrillChallengeName(String drillChallengeName) {
        this.drillChallengeName = drillChallengeName;
    }

    /**
     * Segment is an inner class, so new Segment() here uses this Drill as its enclosing instance;
     * the result is not added to segments until it is passed to addSegment.
     */
    public Segment buildSegment(){
        return new Segment();
    }

    /**
     * Appends at the end with no check for duplicates or for the segment's segmentOrder, so list
     * order is call order; adding segments ordered 2 then 1 keeps them as 2, 1.
     */
    public void addSegment(Segment segment){
        segments.add(segment);
    }

    /**
     * Returns the field itself, not a copy, so callers that add or remove through it change this
     * Drill's segments.
     */
    public ArrayList<Segment> getSegments() {
        return segments;
    }

    /**
     * Stores the given list by reference, so later addSegment calls append to the caller's list
     * object too.
     */
    public void setSegments(ArrayList<Segment> segments) {
        this.segments = segments;
    }

    /**
     * Prints id, name, description, challenge code and name, and segments, each through
     * Segment.toString; skills, level, players, videos and the Spotify fields are left out.
     */
    @Override
    public String toString() {
        return "Drill{" +
                "drillId=" + drillId +
                ", drillName='" + drillName + '\'' +
                ", drillDescription='" + drillDescription + '\'' +
                ", drillChallenge=" + drillChallenge +
                ", drillChallengeName='" + drillChallengeName + '\'' +
                ", segments=" + segments +
                '}';
    }

    /**
     * Inner record for a person with id, screen name, full name and a checked flag, mapped from
     * PersonId, ScreenName, FullName and Checked; as an inner class it can only be created with an
     * enclosing Drill.
     */
    public class Coach {

        @SerializedName("PersonId")
        private int personId;
        @SerializedName("ScreenName")
        private String screenName;
        @SerializedName("FullName")
        private String fullName;
        /**
         * Named isChecked but mapped from the JSON key Checked; the accessors are isChecked() and
         * setChecked().
         */
        @SerializedName("Checked")
        private boolean isChecked;

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked, so the assignment reaches the field without a this
         * qualifier.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "Coach{" +
                    "personId=" + personId +
                    ", screenName='" + screenName + '\'' +
                    ", fullName='" + fullName + '\'' +
                    ", checked=" + isChecked +
                    '}';
        }
    }

    /**
     * Inner record for a group with an int id, a name and a checked flag, from GroupId, GroupName
     * and Checked; like Coach, it needs an enclosing Drill to be created.
     */
    public class Group {

        @SerializedName("GroupId")
        private int groupId;
        @SerializedName("GroupName")
        private String groupName;
        @SerializedName("Checked")
        private boolean isChecked;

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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "Group{" +
                    "groupId=" + groupId +
                    ", groupName='" + groupName + '\'' +
                    ", checked=" + isChecked +
                    '}';
        }
    }

    /**
     * One step of a drill: order, action code and value, name, pause settings, image and video
     * references, location count, reverse flag, distance and the list of drill locations. As an
     * inner class of Drill it is created with an enclosing Drill, for example through
     * buildSegment.
     */
    public class Segment {

        /**
         * Order comes from JSON as an int and is separate from the segment's index in
         * Drill.segments.
         */
        @SerializedName("SegmentOrder")
        private int segmentOrder;
        @SerializedName("SegmentAction")
        private int segmentAction;
        @SerializedName("SegmentName")
        private String segmentName;
        /**
         * pauseAfter, pauseAction and pauseValue are three separate fields set independently;
         * nothing here makes the action or value depend on the flag.
         */
        @SerializedName("PauseAfter")
        private boolean pauseAfter;
        @SerializedName("PauseAction")
        private String pauseAction;
        @SerializedName("PauseValue")
        private int pauseValue;
        /**
         * SegmentActionValue is an int read alongside segmentAction; this class does not check
         * that the two match.
         */
        @SerializedName("SegmentActionValue")
        private int segmentActionValue;
        @SerializedName("SegmentImageName")
        private String segmentImageName;
        /**
         * NumberOfLocations is a stored int read from JSON, not computed from drillLocations, so
         * it may differ from drillLocations.size(); addLocation does not update it.
         */
        @SerializedName("NumberOfLocations")
        private int numberOfLocations;
        @SerializedName("Reverse")
        private boolean reverse;
        @SerializedName("Distance")
        private int distance;
        @SerializedName("SegmentDescription")
        private String segmentDescription;
        @SerializedName("SegmentVideoId")
        private String segmentVideoId;
        @SerializedName("SegmentVideoUrls")
        private List<String> segmentVideoUrls;
        @SerializedName("SegmentVideoName")
        private String segmentVideoName;
        @SerializedName("PauseDescription")
        private String pauseDescription;
        @SerializedName("PauseVideoId")
        private String pauseVideoId;
        /**
         * Mapped from the singular key PauseVideoUrl, so the JSON must send an array under that
         * name; the segment's own video list uses the plural SegmentVideoUrls.
         */
        @SerializedName("PauseVideoUrl")
        private List<String> pauseVideoUrls;
        @SerializedName("PauseVideoName")
        private String pauseVideoName;
        /**
         * Declared as ArrayList so addLocation can append; it is null until JSON or
         * setDrillLocations supplies a list, which addLocation needs first.
         */
        @SerializedName("DrillLocations")
        private ArrayList<DrillLocation> drillLocations;
        private String pauseString;
        private Bitmap segmentImageBitmap;
        private Bitmap pauseImageBitmap;

        public int getSegmentOrder() {
            return segmentOrder;
        }

        public void setSegmentOrder(int segmentOrder) {
            this.segmentOrder = segmentOrder;
        }

        public int getSegmentAction() {
            return segmentAction;
        }

        public void setSegmentAction(int segmentAction) {
            this.segmentAction = segmentAction;
        }

        public String getSegmentName() {
            return segmentName;
        }

        public void setSegmentName(String segmentName) {
            this.segmentName = segmentName;
        }

        public boolean isPauseAfter() {
            return pauseAfter;
        }

        public void setPauseAfter(boolean pauseAfter) {
            this.pauseAfter = pauseAfter;
        }

        public String getPauseAction() {
            return pauseAction;
        }

        public void setPauseAction(String pauseAction) {
            this.pauseAction = pauseAction;
        }

        public int getPauseValue() {
            return pauseValue;
        }

        public void setPauseValue(int pauseValue) {
            this.pauseValue = pauseValue;
        }

        public int getSegmentActionValue() {
            return segmentActionValue;
        }

        public void setSegmentActionValue(int segmentActionValue) {
            this.segmentActionValue = segmentActionValue;
        }

        public int getNumberOfLocations() {
            return numberOfLocations;
        }

        public void setNumberOfLocations(int numberOfLocations) {
            this.numberOfLocations = numberOfLocations;
        }

        public String getSegmentImageName() {
            return segmentImageName;
        }

        public void setSegmentImageName(String segmentImageName) {
            this.segmentImageName = segmentImageName;
        }

        public boolean isReverse() {
            return reverse;
        }

        public void setReverse(boolean reverse) {
            this.reverse = reverse;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public ArrayList<DrillLocation> getDrillLocations() {
            return drillLocations;
        }

        public void setDrillLocations(ArrayList<DrillLocation> drillLocations) {
            this.drillLocations = drillLocations;
        }

        public String getSegmentDescription() {
            return segmentDescription;
        }

        public void setSegmentDescription(String segmentDescription) {
            this.segmentDescription = segmentDescription;
        }

        public String getSegmentVideoId() {
            return segmentVideoId;
        }

        public void setSegmentVideoId(String segmentVideoId) {
            this.segmentVideoId = segmentVideoId;
        }

        public List<String> getSegmentVideoUrls() {
            return segmentVideoUrls;
        }

        public void setSegmentVideoUrls(List<String> segmentVideoUrls) {
            this.segmentVideoUrls = segmentVideoUrls;
        }

        public String getSegmentVideoName() {
            return segmentVideoName;
        }

        public void setSegmentVideoName(String segmentVideoName) {
            this.segmentVideoName = segmentVideoName;
        }

        public String getPauseDescription() {
            return pauseDescription;
        }

        public void setPauseDescription(String pauseDescription) {
            this.pauseDescription = pauseDescription;
        }

        public String getPauseVideoId() {
            return pauseVideoId;
        }

        public void setPauseVideoId(String pauseVideoId) {
            this.pauseVideoId = pauseVideoId;
        }

        public List<String> getPauseVideoUrls() {
            return pauseVideoUrls;
        }

        public void setPauseVideoUrls(List<String> pauseVideoUrls) {
            this.pauseVideoUrls = pauseVideoUrls;
        }

        public String getPauseVideoName() {
            return pauseVideoName;
        }

        public void setPauseVideoName(String pauseVideoName) {
            this.pauseVideoName = pauseVideoName;
        }

        public String getPauseString() {
            return pauseString;
        }

        public void setPauseString(String pauseString) {
            this.pauseString = pauseString;
        }

        public Bitmap getSegmentImageBitmap() {
            return segmentImageBitmap;
        }

        public void setSegmentImageBitmap(Bitmap segmentImageBitmap) {
            this.segmentImageBitmap = segmentImageBitmap;
        }

        public Bitmap getPauseImageBitmap() {
            return pauseImageBitmap;
        }

        public void setPauseImageBitmap(Bitmap pauseImageBitmap) {
            this.pauseImageBitmap = pauseImageBitmap;
        }

        /**
         * Called on a Segment, new Drill.Segment.DrillLocation() uses that segment as the
         * enclosing instance; the location is not added to drillLocations until addLocation is
         * called.
         */
        public DrillLocation buildDrillLocation(){
            return new Drill.Segment.DrillLocation();
        }

        /**
         * Appends at the end with no duplicate or order check; the entry's drillLocationOrder is
         * not compared.
         */
        public void addLocation(DrillLocation location){
            drillLocations.add(location);
        }

        /**
         * Prints order, action, name, pause flag, pause action and value, action value, location
         * count, image name, reverse, distance and the locations through DrillLocation.toString;
         * description, video and pause-media fields and both bitmaps are left out.
         */
        @Override
        public String toString() {
            return "Segment{" +
                    "segmentOrder=" + segmentOrder +
                    ", segmentAction=" + segmentAction +
                    ", segmentName=" + segmentName +
                    ", pauseAfter=" + pauseAfter +
                    ", pauseAction='" + pauseAction + '\'' +
                    ", pauseValue='" + pauseValue + '\'' +
                    ", segmentActionValue=" + segmentActionValue +
                    ", numberOfLocations=" + numberOfLocations +
                    ", segmentImageName='" + segmentImageName + '\'' +
                    ", reverse=" + reverse +
                    ", distance=" + distance +
                    ", drillLocations=" + drillLocations +
                    '}';
        }

        /**
         * One location entry of a segment with five int fields: order, location, value, tempo and
         * action. As an inner class of the inner Segment, it needs a Segment, and through it a
         * Drill, to exist.
         */
        public class DrillLocation {

            /**
             * drillLocationOrder and location are separate values, and these methods tie neither
             * to the entry's index in drillLocations.
             */
            @SerializedName("DrillLocationOrder")
            private int drillLocationOrder;
            @SerializedName("Location")
            private int location;
            @SerializedName("DrillLocationValue")
            private int drillLocationValue;
            @SerializedName("DrillLocationTempo")
            private int drillLocationTempo;
            @SerializedName("DrillLocationAction")
            private int drillLocationAction;

            public int getDrillLocationOrder() {
                return drillLocationOrder;
            }

            public void setDrillLocationOrder(int drillLocationOrder) {
                this.drillLocationOrder = drillLocationOrder;
            }

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public int getDrillLocationValue() {
                return drillLocationValue;
            }

            public void setDrillLocationValue(int drillLocationValue) {
                this.drillLocationValue = drillLocationValue;
            }

            public int getDrillLocationTempo() {
                return drillLocationTempo;
            }

            public void setDrillLocationTempo(int drillLocationTempo) {
                this.drillLocationTempo = drillLocationTempo;
            }

            public int getDrillLocationAction() {
                return drillLocationAction;
            }

            public void setDrillLocationAction(int drillLocationAction) {
                this.drillLocationAction = drillLocationAction;
            }

            @Override
            public String toString() {
                return "DrillLocation{" +
                        "drillLocationOrder=" + drillLocationOrder +
                        ", location=" + location +
                        ", drillLocationValue=" + drillLocationValue +
                        ", drillLocationTempo=" + drillLocationTempo +
                        ", drillLocationAction=" + drillLocationAction +
                        '}';
            }
        }
    }
}
