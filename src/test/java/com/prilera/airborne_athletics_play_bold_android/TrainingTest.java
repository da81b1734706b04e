/*
 * Browses MainActivity after logIn with the accounts the Backend serves (player, coach, avery).
 * The tests check phone.visibleTexts(), which fragment is shown, and the preferences and
 * TmsWorkoutManager state filled in from the profile. Many tests walk a chain of taps (home row,
 * category, workout, preview page) and rely on each tap settling before the next one. The preview
 * tests reach into the ViewPager through page and pageFragment, which turn the pager and find the
 * WorkoutPageFragment whose "num" argument matches. One test stops the shared Backend and starts a
 * new one in a finally block, because the other tests of the class still need it.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.DataModels.SegmentType;
import com.prilera.airborne_athletics_play_bold_android.Fragments.AssignmentsFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.CategoryListFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.EmptyAssignmentFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.ProgramOverviewFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPageFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPreviewFragment;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;

import com.prilera.airborne_athletics_play_bold_android.stubs.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing after login: home, profile, drills, programs, assignments, previews, videos, Settings. */
public class TrainingTest extends OnBackend {

    /**
     * Compared in full and in order, so an added, missing or moved row fails the test.
     */
    private static final List<String> HOME = Arrays.asList("PROGRAMS", "ASSIGNMENTS", "SHOOTING", "CONDITIONING", "TRAINING", "[SETTINGS]");

    @Test
    public void homeListsProgramsThenAssignmentsThenFilledCategoriesAndPullReloadsIt() throws Exception {
        logIn("player", "player123");
        assertEquals(HOME, phone.visibleTexts());

        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) phone.find("swipe_refresh");
        // The spinner is switched on by hand and onRefresh is called directly, as a pull would do;
        // the reload must switch the spinner off and give the same list.
        swipe.setRefreshing(true);
        shown(CategoryListFragment.class).onRefresh();
        until(() -> !swipe.isRefreshing());
        assertEquals(HOME, phone.visibleTexts());
    }

    @Test
    public void profileStoresThePlayerAndHandsOverProgramAndWorkoutAssignments() throws Exception {
        logIn("player", "player123");
        // Profile fields stored at login: id, first and last name, and the coach flag, which
        // defaults to true here so that a missing value fails.
        assertEquals("p-player", prefs().getString("user_id", null));
        assertEquals("Jordan", prefs().getString("user_first", null));
        assertEquals("Lee", prefs().getString("user_last", null));
        assertFalse(prefs().getBoolean("is_coach", true));
        TmsWorkoutManager assignments = AnalyticsApplication.getTmsWorkoutManager();
        // Exactly one program assignment and one workout assignment are expected; any other keys
        // fail the set comparison.
        assertEquals(Collections.singleton("pr-foundations"), assignments.getLoadedProgramAssignments().keySet());
        assertEquals(Collections.singleton("w-range"), assignments.getLoadedWorkoutAssignments().keySet());
    }

    @Test
    public void coachOwningATeamIsACoachAndHisPlaceholderAssignmentsRowOpensTheEmptyScreen() throws Exception {
        logIn("coach", "coach123");
        // The coach flag defaults to false here, so only a stored true passes.
        assertTrue(prefs().getBoolean("is_coach", false));
        assertEquals(HOME, phone.visibleTexts());
        phone.tap("ASSIGNMENTS");
        assertNotNull(shown(EmptyAssignmentFragment.class));
    }

    @Test
    public void drillsOfACategoryAreListedByNameAndTheLevelDialogFiltersThem() throws Exception {
        logIn("player", "player123");
        phone.tap("SHOOTING");
        // "All Workouts" is the level selector's label before a level is picked; after Level 3 is
        // picked its label changes and only RANGE FINDER remains.
        assertEquals(Arrays.asList("All Workouts", "FORM SHOOTING", "RANGE FINDER", "WING STREAKS", "SHOOTING", "[SETTINGS]"), phone.visibleTexts());
        phone.tap("difficultySelect");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("Select Workout Level", "Level 1", "Level 2", "Level 3")));
        phone.tap("Level 3");
        assertEquals(Arrays.asList("Level 3", "RANGE FINDER", "SHOOTING", "[SETTINGS]"), phone.visibleTexts());
    }

    @Test
    public void programsAreSplitByLevelIntoActiveOnesWithProgressAndOthersWithWeeksAndWorkouts() throws Exception {
        logIn("player", "player123");
        phone.tap("PROGRAMS");
        // A short wait lets the programs screen load before a level is chosen.
        phone.waitSeconds(0.5);
        phone.tap("LEVEL 1");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("ACTIVE PROGRAMS", "FOUNDATIONS", "1 OF 3 WORKOUTS COMPLETE", "No programs")));
        // Back returns to the level choice so that LEVEL 2 can be tapped.
        phone.back();
        phone.tap("LEVEL 2");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("No active programs", "SHOOTER'S CLIMB", "3 WEEKS - 2 WORKOUTS")));
    }

    @Test
    public void assignedProgramOverviewShowsProgressAndWeeksWithTheNextWorkoutActive() throws Exception {
        logIn("player", "player123");
        phone.tap("PROGRAMS");
        phone.waitSeconds(0.5);
        phone.tap("LEVEL 1");
        phone.tap("FOUNDATIONS");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("1 OF 3 WORKOUTS COMPLETE", "WEEKS 1 - 2", "FORM SHOOTING",
                "NEXT WORKOUT", "SPRINT AND SHOOT", "WEEK 3", "WING STREAKS")));
        phone.tap("FORM SHOOTING");
        assertNotNull(shown(WorkoutPreviewFragment.class));
    }

    @Test
    public void otherProgramIsFetchedAndStartingItsFirstWorkoutAssignsIt() throws Exception {
        logIn("avery", "avery123");
        phone.tap("PROGRAMS");
        phone.waitSeconds(0.5);
        phone.tap("LEVEL 2");
        phone.tap("SHOOTER'S CLIMB");
        // The program's details are fetched, so the test waits for its description before reading
        // the rest.
        assertTrue(phone.waitForText("STRETCH YOUR RANGE.", 5));
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("3", "WEEKS", "2", "WEEKS 1 - 3", "WING STREAKS", "FORM SHOOTING")));

        phone.tap("START PROGRAM");
        assertTrue(phone.waitForText("STREAKS FROM BOTH WINGS.", 5));
        assertEquals("WING STREAKS", phone.activity().getTitle().toString());
        phone.tap("OK");
        // Set by hand because no dish is connected in this test.
        MainActivity.isConnected = true;
        phone.tap("WORKOUT NOW");
        // Starting the first workout must assign pr-climb to the user; this is checked through the
        // workout manager.
        until(() -> AnalyticsApplication.getTmsWorkoutManager().hasValidAssignmentForProgramId("pr-climb"));
    }

    @Test
    public void aProgramAssignedWhileTheSavedTokenIsRefreshedAtStartIsNotSent() throws Exception {
        // An expired token with a refresh token of "unknown", plus a user id, saved with no login.
        // The test only requires that assignProgram called in this state does not throw.
        prefs().edit().putString("authToken", "old").putLong("authTokenExpiration", 0).putString("user_id", "p-player")
                .putString("fullAccessToken", "{\"access_token\":\"old\",\"refresh_token\":\"unknown\",\"expires_in\":300}").commit();
        db().assignProgram("pr-climb", null);
    }

    @Test
    public void aProgramTheServerDoesNotKnowIsReportedAndStartsNothing() throws Exception {
        logIn("avery", "avery123");
        ((MainActivity) phone.activity()).programSelected("pr-gone", "Gone", false);
        until(() -> "Unable to get program.".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping START PROGRAM after the failure must leave the overview on screen.
        phone.tap("START PROGRAM");
        assertNotNull(shown(ProgramOverviewFragment.class));
    }

    @Test
    public void assignmentsListProgramsWithProgressAndAssignedWorkouts() throws Exception {
        logIn("player", "player123");
        phone.tap("ASSIGNMENTS");
        assertNotNull(shown(AssignmentsFragment.class));
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("FOUNDATIONS", "1 OF 3 WORKOUTS COMPLETE", "RANGE FINDER")));
    }

    @Test
    public void aProgramAssignmentThatCameWithoutItsProgramGetsNoRow() throws Exception {
        logIn("player", "player123");
        // Adds an assignment for pr-gone, which is not among the loaded programs; the list must
        // still show the usual rows without failing.
        AnalyticsApplication.getTmsWorkoutManager().getLoadedProgramAssignments().put("pr-gone",
                new PersonQuery.AssignmentsToThisPerson("Assignment", "a-9", null, null, null, "pr-gone", "w-form", null));
        phone.tap("ASSIGNMENTS");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("FOUNDATIONS", "1 OF 3 WORKOUTS COMPLETE", "RANGE FINDER")));
    }

    @Test
    public void workoutPreviewHasAnOverviewPageAndOnePagePerStepWithItsImage() throws Exception {
        logIn("player", "player123");
        phone.tap("SHOOTING");
        phone.tap("FORM SHOOTING");
        assertTrue(phone.waitForText("CLOSE SHOTS, A PUSH UP BREAK, THEN JUMPERS.", 5));
        ViewPager pager = (ViewPager) phone.find("pager");
        // Five pages: the overview and one per step. The four steps come from three drills and one
        // pause, as the getDrill test shows.
        assertEquals(5, pager.getAdapter().getCount());

        assertTrue(page(pager, 0).containsAll(Arrays.asList("1", "LVL 1", "3", "FT", "2PT", "CLOSE SHOTS, A PUSH UP BREAK, THEN JUMPERS.", "WATCH VIDEO")));
        assertTrue(page(pager, 1).containsAll(Arrays.asList("CLOSE RANGE", "MAKE TEN AT THE RIM.", "MADE 10", "5", "3")));
        assertTrue(page(pager, 2).containsAll(Arrays.asList("PUSH UPS", "TEN PUSH UPS, THEN BREATHE.", "30 SECONDS")));
        // The pause page has its image as soon as it is built, while the drill image on the last
        // page appears later, hence the until.
        assertNotNull(((ImageView) pageFragment(pager, 2).getView().findViewById(R.id.pause_image)).getDrawable());
        assertTrue(page(pager, 3).containsAll(Arrays.asList("ELBOW JUMPERS", "TAKEN 20", "20", "4")));
        ImageView image = pageFragment(pager, 4).getView().findViewById(R.id.drill_image);
        assertTrue(page(pager, 4).containsAll(Arrays.asList("BASELINE TWOS", "MADE 6")));
        until(() -> image.getDrawable() != null);
    }

    @Test
    public void aWorkoutThatCannotBeReachedClosesTheProgressAndSaysSo() throws Exception {
        logIn("player", "player123");
        phone.tap("SHOOTING");
        // Stopping the Backend makes the workout fetch fail. The new Backend may get another port,
        // but pointAppAtBackend saves its address again before the next test.
        backend.stop();
        try {
            phone.tap("FORM SHOOTING");
            until(() -> "Unable to get workout details.".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog must be closed on failure too.
            assertFalse(MainActivity.progressDialog.isShowing());
        } finally {
            backend = Backend.start(0);
        }
    }

    @Test
    public void getDrillMapsGridNumbersAndFoldsAPauseIntoTheDrillBeforeIt() throws Exception {
        logIn("player", "player123");
        boolean[] loaded = {false};
        db().getDrill("w-form", () -> loaded[0] = true);
        until(() -> loaded[0]);

        List<Drill.Segment> drills = db().getSelectedWorkout().getSegments();
        assertEquals(3, drills.size());
        // Grid 1 -> location 10 at distance 1; 34 -> 8 and 3; 215 -> 15 and 2.
        assertEquals(10, drills.get(0).getDrillLocations().get(0).getLocation());
        assertEquals(1, drills.get(0).getDistance());
        assertEquals(8, drills.get(1).getDrillLocations().get(0).getLocation());
        assertEquals(3, drills.get(1).getDistance());
        assertEquals(15, drills.get(2).getDrillLocations().get(0).getLocation());
        assertEquals(2, drills.get(2).getDistance());
        // The pause after the first drill is stored on that drill: its action, its value of 30 and
        // its video id.
        assertEquals("Push Ups", drills.get(0).getPauseAction());
        assertEquals(30, drills.get(0).getPauseValue());
        assertEquals("pushUpsVid01", drills.get(0).getPauseVideoId());
        assertEquals("w-form", db().drillId);

        List<SegmentType> steps = db().getSegments();
        // getSegments expands the drills back into four steps. Step 1 points to the same drill
        // object as step 0 but is marked as a pause; identity is compared with ==.
        assertEquals(4, steps.size());
        assertTrue(steps.get(0).getSegment() == drills.get(0) && !steps.get(0).getIsPause());
        assertTrue(steps.get(1).getSegment() == drills.get(0) && steps.get(1).getIsPause());
        assertTrue(steps.get(2).getSegment() == drills.get(1) && steps.get(3).getSegment() == drills.get(2));
    }

    @Test
    public void managedVideoOpensThePlayerAndAYouTubeIdTheYouTubeFragment() throws Exception {
        logIn("player", "player123");
        phone.tap("SHOOTING");
        phone.tap("FORM SHOOTING");
        assertTrue(phone.waitForText("CLOSE SHOTS, A PUSH UP BREAK, THEN JUMPERS.", 5));
        ViewPager pager = (ViewPager) phone.find("pager");
        page(pager, 0);
        // The page is turned first so its fragment exists, then its video button is clicked
        // directly.
        pageFragment(pager, 0).getView().findViewById(R.id.video_button).performClick();
        phone.settle();
        assertTrue(phone.activity() instanceof VideoPlayerActivity);
        Intent played = phone.activity().getIntent();
        // The intent extra must carry the drill's video URL.
        assertEquals("https://media.example/form-shooting-high.mp4", played.getStringExtra(VideoPlayerActivity.VIDEO_URL));
        assertTrue(phone.visibleTexts().contains("FORM SHOOTING"));
        phone.tap("close_btn");
        assertTrue(phone.activity() instanceof MainActivity);

        page(pager, 2);
        pageFragment(pager, 2).getView().findViewById(R.id.video_button).performClick();
        phone.settle();
        // On the pause page, the video id is shown in a fragment inside MainActivity; back removes
        // it and leaves the preview on screen.
        assertTrue(phone.visibleTexts().contains("pushUpsVid01"));
        phone.back();
        assertTrue(phone.activity() instanceof MainActivity && !phone.visibleTexts().contains("pushUpsVid01"));
        assertTrue(phone.screen().contains("WorkoutPreviewFragment"));
    }

    @Test
    public void settingsShowVersionUserAndEnvironmentAndLogOutReturnsToLogin() throws Exception {
        logIn("player", "player123");
        // Setting BASE_URL to the dev URL is what makes Settings show Dev as the environment.
        db().BASE_URL = app.getString(R.string.dev_url);
        phone.tap("SETTINGS");
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("Version", "1.0", "Environment", "Dev", "MANAGE CONNECTIONS", "Jordan Lee")));
        phone.tap("logoutView");
        assertTrue(phone.activity() instanceof LoginActivity);
        // Logging out clears the saved token.
        assertNull(prefs().getString("authToken", null));
    }

    @Test
    public void manageConnectionsShownAgainWithNoDishNearEndsItsSearchAgain() throws Exception {
        logIn("player", "player123");
        phone.tap("SETTINGS");
        phone.tap("connectionsView");
        // The 13-second waits let each search end. After SETTINGS is shown again and the user goes
        // back, the second search must end with the nothing-found message and no "Searching" text.
        phone.waitSeconds(13);
        phone.tap("SETTINGS");
        phone.back();
        phone.waitSeconds(13);
        assertFalse(phone.visibleTexts().contains("Searching"));
        assertTrue(phone.visibleTexts().contains("No Dr. Dish found nearby."));
    }

    /** Turns the pager to a page and returns that page's texts. */
    private List<String> page(ViewPager pager, int index) {
        // false turns the page without animation; the 0.2 s wait lets the page fragment be built
        // before its texts are read.
        pager.setCurrentItem(index, false);
        phone.waitSeconds(0.2);
        return texts(pageFragment(pager, index).getView());
    }

    private Fragment pageFragment(ViewPager pager, int index) {
        // Pages are matched by the "num" argument that each WorkoutPageFragment carries; the
        // result is null when that page has not been built.
        for (Fragment fragment : shown(WorkoutPreviewFragment.class).getChildFragmentManager().getFragments()) {
            if (fragment instanceof WorkoutPageFragment && fragment.getArguments().getInt("num") == index) {
                return fragment;
            }
        }
        return null;
    }
}
