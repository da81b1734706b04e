/*
 * Each test installs DishStandIn, logs in and calls finishWorkout. finishWorkout connects the
 * dish, loads a workout into DBService and opens WorkoutSummaryFragment with three shot events.
 * The test then taps wrkt_save and checks the toast, the fragment shown afterwards and the effect
 * on the server's assignments. The coach tests wait for db().getTeams() to hold one team before
 * saving, and in that case saving opens PlayerSelectFragment to pick a player instead of saving
 * right away.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.support.v4.app.FragmentActivity;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.Fragments.CategoryListFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.PlayerSelectFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutSummaryFragment;
import com.prilera.airborne_athletics_play_bold_android.stubs.DishStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Saving a finished workout from its summary: under the user, or for a member of a team. */
public class SaveWorkoutTest extends OnBackend {

    @Test
    public void withoutTeamsTheWorkoutIsSavedUnderTheUserAndCompletesHisAssignment() throws Exception {
        DishStandIn.install(app);
        logIn("player", "player123");
        finishWorkout("w-range");
        phone.tap("wrkt_save");

        // Success is recognised by the toast; after it, the screen must be back on
        // CategoryListFragment.
        until(() -> "Workout Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shown(CategoryListFragment.class));
        // Reloads the assignments so the completed w-range assignment is expected to drop out of
        // the loaded map.
        AnalyticsApplication.getTmsWorkoutManager().refreshAssignments();
        until(() -> !AnalyticsApplication.getTmsWorkoutManager().getLoadedWorkoutAssignments().containsKey("w-range"));
    }

    @Test
    public void withTeamsAMemberOfAnOwnedTeamMustBePickedBeforeSaving() throws Exception {
        DishStandIn.install(app);
        logIn("coach", "coach123");
        finishWorkout("w-form");
        // Teams arrive after login; waiting for exactly one before tapping save makes the player
        // picker what opens.
        until(() -> db().getTeams().size() == 1);
        phone.tap("wrkt_save");
        assertNotNull(shown(PlayerSelectFragment.class));
        // The team the coach only observes is left out.
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("Casey Morgan", "VARSITY HAWKS")));
        assertFalse(phone.visibleTexts().contains("SUMMER CAMP"));

        // Saving before a player is picked shows the "Select a Player" dialog instead; OK
        // dismisses it.
        phone.tap("wrkt_save");
        assertTrue(phone.visibleTexts().contains("Select a Player"));
        phone.tap("OK");
        phone.tap("VARSITY HAWKS");
        // Kim has no jersey and no last name, so her icon shows her one initial.
        assertTrue(phone.visibleTexts().containsAll(Arrays.asList("Avery Brooks", "Riley Chen", "Sam Ortiz", "Kim ", "K")));
        // Picking a member and tapping save again stores the workout for that member.
        phone.tap("Riley Chen");
        phone.tap("wrkt_save");
        until(() -> "Workout Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shown(CategoryListFragment.class));
    }

    @Test
    public void aSaveTheServerRefusesIsReportedAndKeepsTheWorkoutForARetry() throws Exception {
        DishStandIn.install(app);
        logIn("player", "player123");
        finishWorkout("w-range");
        // The id saved for a person the server no longer knows.
        prefs().edit().putString("user_id", "p-gone").commit();
        // The save uses the overwritten id, not the one logIn stored.
        phone.tap("wrkt_save");

        until(() -> "Unable to save workout. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the summary stays on screen.
        assertNotNull(shown(WorkoutSummaryFragment.class));
        // drillId still holds the workout id, so a second tap can retry the same save.
        assertEquals("w-range", db().drillId);
    }

    @Test
    public void backFromATeamsMembersShowsTheTeamsAgain() throws Exception {
        DishStandIn.install(app);
        logIn("coach", "coach123");
        finishWorkout("w-form");
        until(() -> db().getTeams().size() == 1);
        phone.tap("wrkt_save");
        phone.tap("VARSITY HAWKS");
        phone.back();
        // Back from the member list returns to the team list, whose activity title is TEAMS.
        assertEquals("TEAMS", phone.activity().getTitle().toString());
        assertTrue(phone.visibleTexts().contains("Casey Morgan"));
        assertFalse(phone.visibleTexts().contains("Riley Chen"));
    }

    /**
     * Connects the dish, loads the workout as its preview does and opens the summary of a run of
     * it, as WorkoutFragment does.
     */
    private void finishWorkout(String workoutId) throws InterruptedException {
        // Both the connection and the subscription are static on MainActivity, so the wait reads
        // the flag directly.
        MainActivity.bleService.connect(DishStandIn.ADDRESS);
        until(() -> MainActivity.isSubscribed);
        // The one-element array lets the callback lambda set a flag, since locals captured by a
        // lambda must be effectively final.
        boolean[] loaded = {false};
        db().getDrill(workoutId, () -> loaded[0] = true);
        until(() -> loaded[0]);
        // WorkoutDetail keeps the run in static fields, which are set here before the summary
        // fragment is created.
        WorkoutDetail.machineSerial = 4242;
        WorkoutDetail.events = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ShotEvent shot = new ShotEvent();
            shot.isShot = true;
            // i > 0 makes the first shot a miss and the next two makes; the time offsets are 0,
            // 1500 and 3000, all at location 10.
            shot.shotMade = i > 0;
            shot.location = 10;
            shot.timeOffset = 1500 * i;
            WorkoutDetail.events.add(shot);
        }
        ((FragmentActivity) phone.activity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new WorkoutSummaryFragment()).addToBackStack(null).commit();
        phone.settle();
    }
}
