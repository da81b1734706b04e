/*
 * Runs the app end to end under Robolectric, with Phone driving taps and the DishStandIn installed
 * for the app acting as the dish. The tests cover the connection screens, sending a drill, the
 * live workout counters, the summary's totals and heat map, and the firmware check. Each test
 * begins with start, which saves a remembered session and optionally the dish address before
 * launching, then moves the app's clock forward with idle so scans, connects, sends and shot
 * reports happen. openPreview places a hand-built drill in DBService and opens its preview, and
 * openSummary shows the summary over shot events placed straight into WorkoutDetail.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.DataModels.SegmentType;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPreviewFragment;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutSummaryFragment;
import com.prilera.airborne_athletics_play_bold_android.stubs.DishStandIn;
import com.prilera.airborne_athletics_play_bold_android.stubs.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connecting the dish, running a drill on it, the summary and the firmware check, driven as the
 * start drives them: the Phone stand-in with the dish in range.
 * The session is remembered, and DBService is made before it is saved, so no backend is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class DishTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Installed fresh for each test; tests that depend on the firmware date set it before start.
     */
    private DishStandIn dish;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        Phone.resetStatics();
        DBService.getInstance(app);
        dish = DishStandIn.install(app);
    }

    /**
     * The "MyPref" file holds the session and the remembered dish address, while the
     * away-from-basket settings live in a different file, "MyPreferences".
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** A remembered session; with a remembered dish the app connects it once the scan sees it. */
    private void start(boolean rememberedDish) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean("rememberMe", true).putString("authToken", "token");
        if (rememberedDish) editor.putString("dishAddress", DishStandIn.ADDRESS);
        // commit writes synchronously, so the launch below already sees the values.
        editor.commit();
        phone = new Phone().start(LaunchActivity.class);
        // Six seconds give launch, the scan and any connection time to finish before the test goes
        // on.
        idle(6);
    }

    /**
     * get(0) is the first GATT opened to the dish's address.
     */
    private BluetoothGatt gatt() {
        return shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                .getRemoteDevice(DishStandIn.ADDRESS)).getBluetoothGatts().get(0);
    }

    /**
     * After start the current activity is expected to be MainActivity; otherwise the cast fails.
     */
    private MainActivity main() {
        return (MainActivity) phone.activity();
    }

    /**
     * The fragment now in the main content container; tests compare its simple class name.
     */
    private Fragment shown() {
        return main().getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Looks up a view by its id name through Phone and reads its text.
     */
    private String text(String idName) {
        return ((TextView) phone.find(idName)).getText().toString();
    }

    /**
     * The workout as DBService.getDrill leaves it: one segment of the given shots taken at
     * locations 4, 10 and 16, two-pointers, a shot a second. The preview then hears drillLoaded.
     */
    private void openPreview(String image, int shots) {
        Drill drill = new Drill();
        drill.setDrillId("w1");
        drill.setDrillName("Test Drill");
        drill.setDrillDescription("Three spots");
        drill.setDrillPlayers("One");
        drill.setDrillLevel("Level1");
        drill.setDrillSkills(new ArrayList<String>());
        drill.setSegments(new ArrayList<Drill.Segment>());
        Drill.Segment segment = drill.buildSegment();
        segment.setSegmentName("Spots");
        segment.setSegmentAction(2);
        segment.setSegmentActionValue(shots);
        segment.setDrillLocations(new ArrayList<Drill.Segment.DrillLocation>());
        for (int number : new int[]{4, 10, 16}) {
            Drill.Segment.DrillLocation location = segment.buildDrillLocation();
            location.setLocation(number);
            location.setDrillLocationTempo(1);
            segment.addLocation(location);
        }
        segment.setDistance(2);
        // The image name decides the later path: "UnderHoop.png" goes straight to the workout,
        // while "RightWing.png" first asks where the dish stands.
        segment.setSegmentImageName(image);
        drill.addSegment(segment);
        try {
            DBService db = DBService.getInstance(app);
            // selectedWorkout is private, so it is set by reflection, and the segment list is
            // replaced by this one segment.
            Field selected = DBService.class.getDeclaredField("selectedWorkout");
            selected.setAccessible(true);
            selected.set(db, drill);
            db.getSegments().clear();
            db.getSegments().add(new SegmentType(segment, false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Settling after each step makes sure the preview exists before drillLoaded is called on
        // it.
        main().workoutSelected("w1", "Test Drill", null);
        phone.settle();
        ((WorkoutPreviewFragment) shown()).drillLoaded();
        phone.settle();
    }

    /** Lets time pass on the app's clock, a second at a time. */
    private void idle(int seconds) {
        // Settling after every second lets work posted during that second run before the clock
        // moves again.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            phone.settle();
        }
    }

    @Test
    public void connectDisconnectAndReconnectInManageConnections() {
        dish.setFirmwareDate("20190401");
        start(false);
        assertFalse(MainActivity.isConnected);
        phone.tap("SETTINGS");
        phone.tap("connectionsView");
        // The dish appears in the list under its name, and Connect starts the connection.
        phone.tap("DISH 0001");
        phone.tap("Connect");
        idle(3);
        // Three seconds after Connect, the app is back on Settings with the link up and the
        // address saved for the next launch.
        assertEquals("SettingsFragment", shown().getClass().getSimpleName());
        assertTrue(MainActivity.isConnected);
        assertEquals(DishStandIn.ADDRESS, prefs().getString("dishAddress", null));
        // The dish's firmware is as new as the app's: no update row.
        assertFalse(phone.visibleTexts().contains("Update Firmware"));

        phone.tap("connectionsView");
        assertTrue(phone.visibleTexts().contains("Connected"));
        // Kept before disconnecting so its closed state can be checked afterwards.
        BluetoothGatt first = gatt();
        phone.tap("DISH 0001");
        phone.tap("Disconnect");
        idle(4);
        assertFalse(MainActivity.isConnected);
        assertTrue(shadowOf(first).isClosed());
        // Disconnecting forgets the dish, so a new launch would not connect it.
        assertNull(prefs().getString("dishAddress", null));

        // Connecting again saves the address anew.
        phone.tap("DISH 0001");
        phone.tap("Connect");
        idle(3);
        assertTrue(MainActivity.isConnected);
        assertEquals(DishStandIn.ADDRESS, prefs().getString("dishAddress", null));
    }

    @Test
    public void workoutNowSendsTheDrillAndOpensTheWorkoutScreen() {
        // The remembered dish is connected by the end of start.
        start(true);
        assertTrue(MainActivity.isConnected);
        openPreview("UnderHoop.png", 20);
        // An under-the-hoop drill goes straight to the workout screen and marks the service as in
        // progress.
        phone.tap("WORKOUT NOW");
        idle(3);
        assertEquals("WorkoutFragment", shown().getClass().getSimpleName());
        assertEquals("WORKOUT IN PROGRESS", main().getTitle().toString());
        assertTrue(MainActivity.bleService.workoutInProgress);
    }

    @Test
    public void aDrillAwayFromTheBasketAsksWhereToPutTheDishFirst() {
        start(true);
        openPreview("RightWing.png", 20);
        phone.tap("WORKOUT NOW");
        idle(3);
        // Away from the basket, the app first stays on the preview with a popup.
        assertNotNull(phone.find("away_popup"));
        assertEquals("WorkoutPreviewFragment", shown().getClass().getSimpleName());
        phone.tap("workout_now_away");
        idle(3);
        assertEquals("WorkoutFragment", shown().getClass().getSimpleName());
        // The image name without ".png" is saved as awayLocation in "MyPreferences", not in the
        // session file.
        assertEquals("RightWing", app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("awayLocation", null));
    }

    @Test
    public void notConnectedOffersSettings() {
        start(false);
        openPreview("UnderHoop.png", 20);
        // No idle is needed: the Not Connected dialog shows at once on the tap.
        phone.tap("WORKOUT NOW");
        assertTrue(phone.visibleTexts().contains("Not Connected"));
        phone.tap("Settings");
        assertEquals("SettingsFragment", shown().getClass().getSimpleName());
    }

    @Test
    public void anUnansweredDrillIsResentThreeTimesThenUploadFails() {
        start(true);
        openPreview("UnderHoop.png", 20);
        // The dish still reports its state but hears none of the phone's writes.
        shadowOf(gatt()).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED);
        phone.tap("WORKOUT NOW");
        // Checks come 7, 14, 21 and 28 s after each send.
        idle(60);
        // Sixty seconds are not enough for the sends and their checks to run out, but twenty more
        // are.
        assertFalse(phone.visibleTexts().contains("Upload Failed"));
        idle(20);
        assertTrue(phone.visibleTexts().contains("Upload Failed"));
        assertEquals("WorkoutPreviewFragment", shown().getClass().getSimpleName());
    }

    /**
     * A connected start, an under-hoop drill of the given shots, and WORKOUT NOW with time to
     * reach the workout screen.
     */
    private void startWorkout(int shots) {
        start(true);
        openPreview("UnderHoop.png", shots);
        phone.tap("WORKOUT NOW");
        idle(3);
    }

    @Test
    public void theWorkoutScreenCountsWhileRunningAndStopOpensTheSummary() {
        startWorkout(20);
        // The centre button starts the workout. At a shot a second, four seconds give 4 shots, of
        // which 3 are reported made: 3/4 = 75%.
        phone.tap("workoutCenterButton");
        idle(4);
        assertEquals("0:04", text("workoutTimer"));
        assertEquals("3", text("shotsMade"));
        assertEquals("4", text("shotsTaken"));
        assertEquals("75%", text("shootingPercentage"));

        // A second tap pauses, so three more seconds add no shots.
        phone.tap("workoutCenterButton");
        idle(3);
        assertEquals("4", text("shotsTaken"));
        // A third tap resumes; two seconds bring 6 taken and 4 made, and 4/6 = 66.7% is shown as
        // 67%.
        phone.tap("workoutCenterButton");
        idle(2);
        assertEquals("6", text("shotsTaken"));
        assertEquals("67%", text("shootingPercentage"));

        // Pausing comes before stopping; the right button then ends the workout and opens the
        // summary with the same totals, clearing workoutInProgress.
        phone.tap("workoutCenterButton");
        idle(2);
        phone.tap("workoutRightButton");
        idle(2);
        assertEquals("WorkoutSummaryFragment", shown().getClass().getSimpleName());
        assertEquals("4", text("madeLabel"));
        assertEquals("6", text("takenLabel"));
        assertEquals("67%", text("percentageLabel"));
        assertFalse(MainActivity.bleService.workoutInProgress);
    }

    @Test
    public void aStateSentBeforeThePauseWasHeardLeavesTheNextTapToResume() {
        startWorkout(20);
        phone.tap("workoutCenterButton");
        idle(4);
        phone.tap("workoutCenterButton");
        // The dish's state from before it heard the pause, still running, arrives after it.
        app.sendBroadcast(new Intent("currentStateUpdated"));
        idle(3);
        // The late running state must not undo the pause on screen, so this tap still resumes: 4 +
        // 2 = 6 shots.
        phone.tap("workoutCenterButton");
        idle(2);
        assertEquals("6", text("shotsTaken"));
    }

    @Test
    public void workoutCountersStartOverAfterRestartAndReadPast127() {
        // A 200-shot drill leaves room for the 130 shots counted below.
        startWorkout(200);
        phone.tap("workoutCenterButton");
        idle(4);
        phone.tap("workoutCenterButton");
        idle(2);
        // The left button offers Restart Workout, and restarting zeroes the shot count and timer
        // on the same screen.
        phone.tap("workoutLeftButton");
        phone.tap("Restart Workout");
        idle(3);
        assertEquals("WorkoutFragment", shown().getClass().getSimpleName());
        assertEquals("0", text("shotsTaken"));
        assertEquals("0:00", text("workoutTimer"));

        phone.tap("workoutCenterButton");
        // 130 is past 127, the largest signed byte, so the counts must be read unsigned. 87/130 =
        // 66.9% shows as 67%, and 130 s shows as 2:10.
        idle(130);
        assertEquals("130", text("shotsTaken"));
        assertEquals("87", text("shotsMade"));
        assertEquals("67%", text("shootingPercentage"));
        assertEquals("2:10", text("workoutTimer"));
    }

    /**
     * A shot event with heart rate 100; callers clear isShot to make a non-shot.
     */
    private static ShotEvent shot(int location, boolean made, boolean twoPoint, boolean freeThrow) {
        ShotEvent event = new ShotEvent();
        event.isShot = true;
        event.location = location;
        event.shotMade = made;
        event.twoPoint = twoPoint;
        event.freeThrow = freeThrow;
        event.heartRate = 100;
        return event;
    }

    /**
     * Adds taken shots at one location, of which the first made are made.
     */
    private static void shots(ArrayList<ShotEvent> events, int location, int made, int taken, boolean twoPoint, boolean freeThrow) {
        for (int i = 0; i < taken; i++) events.add(shot(location, i < made, twoPoint, freeThrow));
    }

    private void openSummary(ArrayList<ShotEvent> events) {
        // Shots go straight into the static WorkoutDetail.events, and the summary is shown over
        // the current fragment with no dish involved.
        WorkoutDetail.events = events;
        main().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new WorkoutSummaryFragment()).addToBackStack(null).commit();
        phone.settle();
    }

    /**
     * Checks a heat-map zone's percentage text and the drawable resource its image came from; the
     * zone name labels any failure.
     */
    private void assertZone(String zone, String shown, int drawable) {
        assertEquals(zone, shown, text("heatmap_" + zone + "_top"));
        ImageView image = main().findViewById(getId("heatmap_" + zone));
        assertEquals(zone, drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private int getId(String name) {
        // getIdentifier returns 0 for an unknown name, and the view lookup then fails.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void summaryTotalsAndHeatMapThresholdsThenDeleteGoesHome() {
        start(false);
        ArrayList<ShotEvent> events = new ArrayList<>();
        shots(events, 2, 3, 10, false, false);   // bl3: 30% reaches the outer zones' orange
        shots(events, 3, 1, 3, true, false);     // bl2: 33% reaches the inner zones' orange
        shots(events, 6, 2, 7, false, false);    // ml3: 29% stays red
        shots(events, 10, 5, 9, true, false);    // m2: 56% is green for an inner zone
        shots(events, 14, 9, 20, false, false);  // mr3: 45% is green for an outer zone
        shots(events, 10, 7, 10, false, true);   // free throws: 70% is orange there
        ShotEvent pass = shot(18, false, false, false);
        pass.isShot = false;
        events.add(pass);
        openSummary(events);

        // Made is 3+1+2+5+9+7 = 27 and taken is 10+3+7+9+20+10 = 59, with the non-shot left out;
        // 27/59 = 45.8% is shown as 46%.
        assertEquals("27", text("madeLabel"));
        assertEquals("59", text("takenLabel"));
        assertEquals("46%", text("percentageLabel"));
        assertZone("bl3", "30%", R.drawable.polygon_orange);
        assertZone("bl2", "33%", R.drawable.polygon_orange);
        assertZone("ml3", "29%", R.drawable.polygon_red);
        assertZone("m2", "56%", R.drawable.polygon_green);
        assertZone("mr3", "45%", R.drawable.polygon_green);
        assertZone("ft", "70%", R.drawable.polygon_orange);
        // Zones with no shots show a double dash on gray.
        assertZone("m3", "––", R.drawable.polygon_gray);
        assertZone("br3", "––", R.drawable.polygon_gray);

        // Delete asks for confirmation, and confirming returns to the category list.
        phone.tap("Delete");
        phone.tap("Delete Workout");
        assertEquals("CategoryListFragment", shown().getClass().getSimpleName());
    }

    @Test
    public void summaryMapsShotsOfAnAwayDrillOntoTheZonesFacingTheDish() {
        start(false);
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isAwayFromTheBasket", true).putString("awayLocation", "RightWing").commit();
        ArrayList<ShotEvent> events = new ArrayList<>();
        shots(events, 2, 1, 1, true, false);    // two-pointers from the right wing's left end
        shots(events, 12, 1, 2, true, false);
        shots(events, 4, 0, 1, false, false);   // other shots keep to the right side
        shots(events, 8, 1, 1, false, false);
        shots(events, 18, 1, 1, false, false);  // no zone for this one
        ShotEvent pass = shot(8, false, false, false);
        pass.isShot = false;
        events.add(pass);
        openSummary(events);

        // Six shots count as taken, including the one at 18 that lands in no zone; the non-shot
        // does not count.
        assertEquals("6", text("takenLabel"));
        // With RightWing chosen, location 2's made two-pointer fills m3, location 12's 1 of 2
        // fills bl2, 4's miss fills mr3 and 8's make fills m2.
        assertZone("m3", "100%", R.drawable.polygon_green);
        assertZone("bl2", "50%", R.drawable.polygon_orange);
        assertZone("mr3", "0%", R.drawable.polygon_red);
        assertZone("m2", "100%", R.drawable.polygon_green);
        assertZone("br3", "––", R.drawable.polygon_gray);
    }

    @Test
    public void anOlderFirmwareShowsTheUpdateRowInSettings() {
        // A firmware date older than the app's marks the firmware as out of date once the dish
        // connects.
        dish.setFirmwareDate("20190331");
        start(true);
        assertFalse(MainActivity.isFWUpToDate);
        phone.tap("SETTINGS");
        assertTrue(phone.visibleTexts().contains("Update Firmware"));
        // The update row opens the firmware request URL from the app's resources.
        phone.tap("Update Firmware");
        assertEquals(app.getString(R.string.firmware_request_url), phone.openedUrls.get(phone.openedUrls.size() - 1));
    }
}
