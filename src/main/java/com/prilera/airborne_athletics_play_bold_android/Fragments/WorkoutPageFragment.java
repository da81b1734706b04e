/*
 * Builds one page of a pager that previews a workout: page 0 shows the selected workout's
 * overview, and every later page shows one segment, either a timed pause or a regular drill.
 * newInstance stores the page number in the fragment arguments, onCreate reads it back into mNum
 * and records a screen view, and onCreateView then picks the layout and fills it from DBService
 * data. Both video buttons post a VideoEvent on the default EventBus rather than playing anything
 * here. The static helpers turn stored codes into display text, and createSkillsWorkedIcons
 * spreads up to five skill labels across a fixed row of icon slots.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.DataModels.SegmentType;
import com.prilera.airborne_athletics_play_bold_android.Events.VideoEvent;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkoutPageFragment extends Fragment
{
    /**
     * Log tag, also reused as the message tag when the segment video button is clicked.
     */
    public static final String TAG = "WorkoutPageFragment";
    /**
     * Page position within the pager: 0 selects the overview layout, and any n of 1 or more
     * selects the segment at DBService index n - 1.
     */
    int mNum;
    /**
     * Shared analytics tracker from the application, used for the screen view and for the playlist
     * tap event.
     */
    private Tracker mTracker;




    /**
     * The page number travels in the arguments bundle rather than a constructor field, so it is
     * still there when the system recreates the fragment and onCreate reads it back.
     */
    public static WorkoutPageFragment newInstance(int num)
    {

        WorkoutPageFragment f = new WorkoutPageFragment();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Falls back to page 1 when no arguments were set, so such a fragment shows the first
        // segment rather than the overview.
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // Assumes the hosting activity's application object is an AnalyticsApplication, otherwise
        // the cast above throws; the screen view below is sent on every creation, including
        // recreation.
        mTracker = application.getDefaultTracker();
        Log.i(TAG, "Setting screen name: " + "Drill Detail View");
        mTracker.setScreenName("Drill Detail View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Inflates one of two layouts depending on mNum and binds data straight into its views;
     * nothing is cached on the fragment, so each call re-reads DBService and rebuilds all
     * listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Page 0 of the pager is the overview page
        if (mNum == 0)
        {
            View rootView = inflater.inflate(R.layout.fragment_overview_page, container, false);
            TextView playersText = (TextView) rootView.findViewById(R.id.players_text);
            TextView difficultyText = (TextView) rootView.findViewById(R.id.level_text);
            TextView reps = (TextView) rootView.findViewById(R.id.drills_text);
            Button video = rootView.findViewById(R.id.video_button);
            TextView overviewDescription = rootView.findViewById(R.id.overview_description);
            TextView spotifyLink = (TextView) rootView.findViewById(R.id.spotify_link);
            RelativeLayout spotify_layout = rootView.findViewById(R.id.spotify_layout) ;
            RelativeLayout spotify_and_overview_layout = rootView.findViewById(R.id.spotify_and_overview_layout);
            // The overview always describes whatever workout DBService currently holds as
            // selected, not a workout passed to this fragment.
            final Drill drill = DBService.getInstance(
                    getContext().getApplicationContext()).getSelectedWorkout();
            // Resets the playlist-clicked flag on the shared drill each time the overview is
            // built; only the playlist link's click handler below sets it back to true.
            drill.setSpotifyLinkWasClicked(false);

            // ------------ const icon row ------------ //
            createSkillsWorkedIcons(drill.getDrillSkills(), rootView);

            // ------------ const overview - description ------------ //
            if (drill.getDrillDescription() == null) {
                // A single space rather than empty text, keeping the description view's text
                // non-empty when the drill has none.
                overviewDescription.setText(" ");
            } else {
                overviewDescription.setText(drill.getDrillDescription().toUpperCase());
            }

            // ------------ const difficulty ------------ //
            if (drill.getDrillLevel() == null) {
                difficultyText.setText("N/A");
            } else {
                // Converts the stored level name to its short label, for example "advanced"
                // becomes "LVL 3".
                String level = getDisplayValueForDifficulty(drill.getDrillLevel());
                difficultyText.setText(level);
            }

            // ------------ const number of drills ------------ //
            reps.setText(Integer.toString(drill.getSegments().size()));

            // ------------ const players - 1-5+ ------------ //
            String drillPlayers = drill.getDrillPlayers();
            // Player counts are stored as words and compared case-insensitively; a value matching
            // none of the six words leaves the label empty.
            String players = "";
            if (drillPlayers.toUpperCase().equals("ONE")){
                players = "1";
            }
            else if (drillPlayers.toUpperCase().equals("TWO")){
                players = "2";
            }
            else if (drillPlayers.toUpperCase().equals("THREE")){
                players = "3";
            }
            else if (drillPlayers.toUpperCase().equals("FOUR")){
                players = "4";
            }
            else if (drillPlayers.toUpperCase().equals("FIVE")){
                players = "5";
            }
            else if (drillPlayers.toUpperCase().equals("MORE THAN FIVE")){
                players = "5+";
            }
            playersText.setText(players);

            // ------------ const overview - video ------------ //
            String videoId = drill.getDrillVideo();
            // Stored URLs are tried before the plain video ID when the button is wired.
            List<String> videoUrls = drill.getDrillVideoUrls();

            String videoUrl;
            if(videoUrls != null && videoUrls.size() != 0) {
                // With exactly one URL the first is used; with two or more the second entry is
                // chosen, for example a list of three URLs yields the entry at index 1.
                videoUrl = videoUrls.size() == 1 ? videoUrls.get(0) : videoUrls.get(1);
            } else {
                videoUrl = null;
            }

            // The button is hidden only when neither a video ID nor a URL exists; either one is
            // enough to show it.
            if (videoId == null && videoUrl == null) {
                video.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.VISIBLE);
                video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the ID, URL and drill name to EventBus subscribers, which are
                        // responsible for actually playing the video.
                        EventBus.getDefault().post(new VideoEvent(videoId, videoUrl, drill.getDrillName()));
                    }
                });
            }

            // ------------ const overview - spotify link ------------ //
            final String spotifyURL = drill.getSpotifyUrl();
            // Both null and empty strings hide the playlist row.
            if (spotifyURL != null && !spotifyURL.equals("")) {
                spotify_layout.setVisibility(View.VISIBLE);
                String link = "<a href='"+spotifyURL+"'> PLAYLIST AVAILABLE </a>";
                // Wraps the URL in an anchor so the label renders as a link; the click listener
                // below does the navigation itself.
                spotifyLink.setText(Html.fromHtml(link));
                spotifyLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event in the "Action" category each time the
                        // playlist link is tapped.
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Spotify Link Tapped")
                                .build());

                        drill.setSpotifyLinkWasClicked(true);
                        Log.d("link clicked", "spotify clicked");

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Re-reads the URL from the drill at click time instead of using the
                        // captured spotifyURL; both come from the same getter.
                        intent.setData(Uri.parse(drill.getSpotifyUrl()));
                        // Hands the URL to whichever installed app handles ACTION_VIEW for it.
                        startActivity(intent);
                    }
                });
            }else {
                spotify_layout.setVisibility(View.GONE);
            }

            return rootView;
        }
        else{   // The rest of the pages of the pager, which show the individual drills

            // Segment pages share one layout; the pause and regular branches below toggle which
            // parts of it are visible.
            View rootView = inflater.inflate(R.layout.fragment_preview_page, container, false);
            TextView drill_name_text = rootView.findViewById(R.id.drill_name);
            TextView drill_description_text = rootView.findViewById(R.id.drill_description);
            TextView pauseValue = rootView.findViewById(R.id.pause_value);
            ImageView drillImage = (ImageView) rootView.findViewById(R.id.drill_image);
            ImageView pauseImage = (ImageView) rootView.findViewById(R.id.pause_image);

            View goal_layout = rootView.findViewById(R.id.goal_layout);
            TextView drill_goal_text = rootView.findViewById(R.id.goal_text);

            View ball_layout = rootView.findViewById(R.id.ball_layout);
            TextView ball_text = rootView.findViewById(R.id.ball_text);

            View tempo_layout = rootView.findViewById(R.id.tempo_layout);
            TextView tempo_text = rootView.findViewById(R.id.tempo_text);

            Button video = rootView.findViewById(R.id.video_button);
            LinearLayout drill_stats_layout = rootView.findViewById(R.id.drill_stats);
            ImageView indicator_starts_over_image = rootView.findViewById(R.id.indicator_starts_over);
            ImageView indicator_reps_image = rootView.findViewById(R.id.indicator_repeats);
            // Holds the two mutually exclusive repeat indicators; only regular segments show it.
            View indicator_layout = rootView.findViewById(R.id.indicator_layout);

            // Get the selected drill(s)
            final SegmentType segmentType = DBService.getInstance(getContext().getApplicationContext()).getSegmentByIndex(mNum - 1);

            // When no segment exists at this index, the inflated layout is returned with its
            // default contents and no video listener.
            if (segmentType != null){
                final Drill.Segment segment = segmentType.getSegment();
                // Only the first drill location is consulted, so the segment's location list must
                // hold at least one entry.
                final Drill.Segment.DrillLocation drillLocation = segment.getDrillLocations().get(0);

                // The ball count is only shown for location action 0
                final boolean hasBall = drillLocation.getDrillLocationAction() == 0;

                // Declared final so the click listener created below can capture whichever values
                // the branch assigns.
                final String videoId;
                final String videoUrl;
                // A pause segment takes its video, icon, title and duration from the pause fields,
                // not the segment fields.
                if(segmentType.getIsPause()) {
                    videoId = segment.getPauseVideoId();

                    List<String> videoUrls = segment.getPauseVideoUrls();

                    String url = null;
                    if(videoUrls != null && videoUrls.size() != 0) {
                        // Same selection rule as the overview: one URL uses index 0, two or more
                        // use index 1.
                        url = videoUrls.size() == 1 ? videoUrls.get(0) : videoUrls.get(1);
                    }

                    videoUrl = url;

                    drillImage.setVisibility(View.GONE);
                    pauseImage.setVisibility(View.VISIBLE);
                    // Set the icon based on the pause action
                    Drawable icon;
                    // Pause actions are matched in lower case, so "Push Ups" and "push ups" pick
                    // the same icon.
                    switch(segment.getPauseAction().toLowerCase()){
                        case "situps":
                        case "sit ups":
                            icon = ContextCompat.getDrawable(getContext(),R.drawable.sit_up_icon);
                            break;

                        case "push up":     // see break below
                        case "push ups":    // see break below
                        case "pushups":
                            icon = ContextCompat.getDrawable(getContext(),R.drawable.push_up_icon);
                            break;

                        case "dribble":     // these icons (dribble & bhand) fall through to here.
                        case "b-hand":
                            icon = ContextCompat.getDrawable(getContext(),R.drawable.ballhandling_icon);
                            break;

                        case "break":
                            icon = ContextCompat.getDrawable(getContext(),R.drawable.break_icon);
                            break;

                        default:
                            // An unknown pause action gets a blank icon, and the action text
                            // overwrites the segment's pause string so the title below shows the
                            // action itself.
                            icon = ContextCompat.getDrawable(getContext(),R.drawable.blank_icon);
                            // if there is no icon, use the pauseAction in place of the pauseString
                            segment.setPauseString(segment.getPauseAction());
                    }
                    // Relies on every drawable above being a bitmap drawable; any other drawable
                    // type would make this cast throw.
                    BitmapDrawable bd = (BitmapDrawable) icon;
                    pauseImage.setImageBitmap(bd.getBitmap());
                    if (segment.getPauseString() != null){
                        drill_name_text.setText(segment.getPauseString().toUpperCase());
                    }
                    if (segment.getPauseDescription() != null) {
                        drill_description_text.setText(segment.getPauseDescription().toUpperCase());
                    }
                    pauseValue.setVisibility(View.VISIBLE);
                    // The pause duration is appended with a unit, for example a value of 30
                    // displays "30 SECONDS".
                    pauseValue.setText(segment.getPauseValue() + " SECONDS");
                    // Goal, indicator, ball and tempo rows describe shooting drills, so all four
                    // are hidden for a pause.
                    goal_layout.setVisibility(View.GONE);
                    indicator_layout.setVisibility(View.GONE);
                    ball_layout.setVisibility(View.GONE);
                    tempo_layout.setVisibility(View.GONE);
                    if (videoId == null && videoUrl == null) {
                        video.setVisibility(View.GONE);
                    } else {
                        video.setVisibility(View.VISIBLE);
                    }
                }
                // This is a regular segment
                else{
                    videoId = segment.getSegmentVideoId();

                    List<String> videoUrls = segment.getSegmentVideoUrls();

                    String url = null;
                    if(videoUrls != null && videoUrls.size() != 0) {
                        url = videoUrls.size() == 1 ? videoUrls.get(0) : videoUrls.get(1);
                    }

                    videoUrl = url;

                    drillImage.setVisibility(View.VISIBLE);
                    pauseImage.setVisibility(View.GONE);
                    // FIT_START together with adjustViewBounds aligns the image to the top-left
                    // and lets the view resize to the image's aspect ratio.
                    drillImage.setScaleType(ImageView.ScaleType.FIT_START);
                    drillImage.setAdjustViewBounds(true);

                    // Picasso loads the image asynchronously, so the view can appear before the
                    // picture arrives.
                    Picasso.get().load(segment.getSegmentImageName()).into(drillImage);
                    if (segment.getSegmentName() != null) {
                        drill_name_text.setText(segment.getSegmentName().toUpperCase());
                    }
                    if (segment.getSegmentDescription() != null) {
                        drill_description_text.setText(segment.getSegmentDescription().toUpperCase());
                    }
                    pauseValue.setVisibility(View.GONE);
                    goal_layout.setVisibility(View.VISIBLE);
                    // Goal text is derived from the first location's action and the segment's
                    // action code; see drillGoal.
                    drill_goal_text.setText(drillGoal(segment));
                    ball_layout.setVisibility(View.VISIBLE);
                    if (hasBall) {
                        // Only location action 0 has a ball count; any other action shows "N/A" in
                        // the ball row.
                        ball_text.setText(String.valueOf(drillLocation.getDrillLocationValue()));
                    } else {
                        ball_text.setText("N/A");
                    }
                    tempo_layout.setVisibility(View.VISIBLE);
                    tempo_text.setText(String.valueOf(drillLocation.getDrillLocationTempo()));


                    indicator_layout.setVisibility(View.VISIBLE);
                    // Reverse segments show the repeats indicator, all others show the starts-over
                    // indicator; exactly one of the two is visible.
                    if (segment.isReverse()) {
                        indicator_starts_over_image.setVisibility(View.GONE);
                        indicator_reps_image.setVisibility(View.VISIBLE);
                    } else {
                        indicator_reps_image.setVisibility(View.GONE);
                        indicator_starts_over_image.setVisibility(View.VISIBLE);
                    }

                    if (videoId == null && videoUrl == null) {
                        video.setVisibility(View.GONE);
                    } else {
                        video.setVisibility(View.VISIBLE);
                    }
                }

                // Set for both pause and regular segments even while the button is hidden, because
                // the visibility choice above decides whether it can be tapped.
                video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: video button");
                        // Built only for the debug log: it prefers the URL, then the ID, then an
                        // empty string.
                        String input = videoUrl != null ? videoUrl : videoId != null ? videoId : "";
                        Log.d("video = ",
                                input);
                        // The title passed along is the pause action for a pause segment and the
                        // segment name otherwise.
                        EventBus.getDefault().post(new VideoEvent(videoId, videoUrl, segmentType.getIsPause() ? segment.getPauseAction() :  segment.getSegmentName()));
                    }
                });
            }

            return rootView;
        }
    }





    /**
     * Matching ignores case, for example "Beginner" becomes "LVL 1"; any unrecognised value is
     * returned unchanged, so "Elite" stays "Elite". The argument must not be null, which the
     * overview checks before calling.
     */
    public static String getDisplayValueForDifficulty(String s){
        String level;
        if (s.equalsIgnoreCase("beginner")){
            level = "LVL 1";
        }
        else if (s.equalsIgnoreCase("intermediate")){
            level = "LVL 2";
        }
        else if (s.equalsIgnoreCase("advanced")){
            level = "LVL 3";
        }
        else{
            level = s;
        }
        return level;
    }


    /**
     * Derives the goal label from the first drill location. Action 0 uses the segment action code,
     * where 1 is MADE, 2 is TAKEN and anything else is TIME, with the segment action value. Action
     * 1 gives MAKE IT and any other action gives STREAK, both with the location value. For
     * example, action 0, segment action 2 and value 10 give "TAKEN 10".
     */
    private static String drillGoal(Drill.Segment segment) {
        final Drill.Segment.DrillLocation location = segment.getDrillLocations().get(0);
        String goal = "";
        if (location.getDrillLocationAction() == 0) {
            if (segment.getSegmentAction() == 1) {
                //made
                goal = "MADE " + segment.getSegmentActionValue();
            } else if (segment.getSegmentAction() == 2) {
                //taken
                goal = "TAKEN " + segment.getSegmentActionValue();
            } else {
                //time
                goal = "TIME " + segment.getSegmentActionValue();
            }
        } else if (location.getDrillLocationAction() == 1) {
            //make it
            goal = "MAKE IT " + location.getDrillLocationValue();
        } else {
            //streak
            goal = "STREAK " + location.getDrillLocationValue();
        }
        // Never returns null: each branch assigns a prefixed string.
        return goal;
    }




    /**
     * Converts density-independent pixels to device pixels using the display density.
     */
    private static int convertToPixels(Context context, int nDP)
    {
        final float conversionScale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, for
        // example 16 dp at density 2.75 gives 44.0 + 0.5, which truncates to 44.
        return (int) ((nDP * conversionScale) + 0.5f);

    }




    /**
     * Fills a row of five fixed icon slots symmetrically around the middle. The first pass hides
     * slots that the skill count does not use, and the loop then writes short labels into the
     * remaining slots in a fixed order for each count. The list must not be null.
     */
    private void createSkillsWorkedIcons(List<String> skillsWorked, View v){
        RelativeLayout icon1 = v.findViewById(R.id.far_right_icon);
        TextView icon1_title = v.findViewById(R.id.far_right_icon_text);
        RelativeLayout icon2 = v.findViewById(R.id.right_icon);
        TextView icon2_title = v.findViewById(R.id.right_icon_text);
        RelativeLayout icon3 = v.findViewById(R.id.middle_icon);
        TextView icon3_title = v.findViewById(R.id.middle_icon_text);
        RelativeLayout icon4 = v.findViewById(R.id.left_icon);
        TextView icon4_title = v.findViewById(R.id.left_icon_text);
        RelativeLayout icon5 = v.findViewById(R.id.far_left_icon);
        TextView icon5_title = v.findViewById(R.id.far_left_icon_text);

        // The slot pattern depends only on the list size; for five skills nothing is hidden and
        // all five slots keep their layout visibility.
        int size = skillsWorked.size();
        if (size == 1){
            // 1 2 3 4 5
            // ---------
            // -,-,*,-,-
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            icon4.setVisibility(View.GONE);
            icon5.setVisibility(View.GONE);
        }
        else if (size == 2){
            // 1 2 3 4 5
            // ---------
            // -,*,-,*,-
            icon1.setVisibility(View.GONE);
            icon3.setVisibility(View.GONE);
            icon5.setVisibility(View.GONE);
        }
        else if (size == 3){
            // 1 2 3 4 5
            // ---------
            // -,*,*,*,-
            icon1.setVisibility(View.GONE);
            icon5.setVisibility(View.GONE);
        }
        else if (size == 4){
            // With four skills the middle slot is hidden, leaving two slots on each side.
            icon3.setVisibility(View.GONE);
        }
        else if (size ==0){
            // 1 2 3 4 5
            // ---------
            // -,-,-,-,-
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            icon3.setVisibility(View.GONE);
            icon4.setVisibility(View.GONE);
            icon5.setVisibility(View.GONE);
        }

        int i = 0;
        for (String text: skillsWorked){
            // Skill names outside the five known ones get a single-space label, so the slot stays
            // visible but shows no text.
            String newText = " ";
            if (text.equals("FreeThrows")){
                newText = "FT";
            }
            else if (text.equals("ThreePointShots")){
                newText = "3PT";
            }
            else if (text.equals("TwoPointShots")){
                newText = "2PT";
            }
            else if (text.equals("BallHandling")){
                newText = "BH";
            }
            else if (text.equals("Sprints")){
                newText = "E";
            }

            // Placement order per count: one skill goes in the middle; two go right then left;
            // three go middle, right, left; four go right, far right, left, far left; five go
            // middle, right, far right, left, far left.
            if (size == 1){
                icon3_title.setText(newText);
            }
            else if (size == 2){
                if (i == 0){
                    icon2_title.setText(newText);
                }
                else{
                    icon4_title.setText(newText);
                }
            }
            else if (size == 3){
                if (i == 0){
                    icon3_title.setText(newText);
                }
                else if (i == 1){
                    icon2_title.setText(newText);
                }
                else{
                    icon4_title.setText(newText);
                }
            }
            else if (size == 4){
                if (i == 0){
                    icon2_title.setText(newText);
                }
                else if (i == 1){
                    icon1_title.setText(newText);
                }
                else if (i == 2){
                    icon4_title.setText(newText);
                }
                else{
                    icon5_title.setText(newText);
                }
            }
            else if (size == 5){
                if (i == 0){
                    icon3_title.setText(newText);
                }
                else if (i == 1){
                    icon2_title.setText(newText);
                }
                else if (i == 2){
                    icon1_title.setText(newText);
                }
                else if (i == 3){
                    icon4_title.setText(newText);
                }
                else{
                    icon5_title.setText(newText);
                }
            }

            // Position counter that selects the slot for the next skill within the size-specific
            // order above.
            i += 1;
        }

    }
}
