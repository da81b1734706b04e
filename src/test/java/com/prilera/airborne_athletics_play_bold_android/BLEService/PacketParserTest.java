/*
 * Feeds PacketParser hand-built byte lists and checks what it writes into the static CurrentState,
 * WorkoutDetail, VersionDetail and Acknowledge fields. The tests pin each packet type's byte
 * offsets and require multi-byte numbers to read big-endian and unsigned. They also pin what each
 * parser does with a list too short for its layout: keep the old values, return false, or leave
 * the version unset. Since the model fields are static, some checks rely on an earlier parse in
 * the same test.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Acknowledge;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.CurrentState;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.VersionDetail;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PacketParserTest {

    /**
     * Each int is narrowed to a byte, so 200 is stored as -56 and must be read back unsigned.
     */
    private static ArrayList<Byte> packet(int... values) {
        ArrayList<Byte> list = new ArrayList<>();
        for (int v : values) list.add((byte) v);
        return list;
    }

    private static ArrayList<Byte> zeros(int size) {
        return packet(new int[size]);
    }

    @Test
    public void identifiesEachPacketTypeByByteFive() {
        // 0x33 stands for any code the parser does not know.
        int[] codes = {0x04, 0x05, 0x06, 0x08, 0x09, 0x0D, 0xFF, 0x33};
        Type.Packet[] expected = {Type.Packet.ptCurrentState, Type.Packet.ptCurrentWorkoutSummary,
                Type.Packet.ptWorkoutDetail, Type.Packet.ptCustomWorkout, Type.Packet.ptBallsPerLocation,
                Type.Packet.ptVersionDetail, Type.Packet.ptAcknowledge, Type.Packet.ptUnknown};
        for (int i = 0; i < codes.length; i++) {
            ArrayList<Byte> data = zeros(10);
            data.set(5, (byte) codes[i]);
            assertEquals(expected[i], PacketParser.IdentifyPacket(data));
        }
        // A 5-byte list has no byte 5, and is reported as unknown rather than failing.
        assertEquals(Type.Packet.ptUnknown, PacketParser.IdentifyPacket(packet(0, 0, 0, 0, 0)));
    }

    @Test
    public void parsesCurrentStateAndKeepsValuesOnShortPacket() {
        // Layout used here: tempo at 8, location 1 balls at 9-10, current location at 47,
        // two-point and free-throw flags at 48 and 49, and machine state at 53. Goal and current
        // times sit as hours, minutes and seconds at 54-56 and 57-59, shot goal and count values
        // at 61, 63, 65 and 67, and heart rate at 78.
        ArrayList<Byte> data = zeros(79);
        data.set(5, (byte) 4);
        data.set(8, (byte) 3);
        data.set(9, (byte) 1);
        data.set(10, (byte) 2);             // location 1: 0x0102 balls
        data.set(47, (byte) 7);
        data.set(48, (byte) 1);
        data.set(49, (byte) 0);
        data.set(53, (byte) 2);
        data.set(54, (byte) 1);
        data.set(55, (byte) 2);
        data.set(56, (byte) 3);             // goal 1:02:03
        data.set(58, (byte) 4);
        data.set(59, (byte) 5);             // current 0:04:05
        data.set(61, (byte) 50);
        data.set(63, (byte) 12);
        data.set(65, (byte) 30);
        data.set(67, (byte) 9);
        data.set(78, (byte) 88);
        PacketParser.ParseCurrentState(data);
        assertEquals(3, CurrentState.tempo);
        assertEquals(258, CurrentState.location1Balls);
        assertEquals(7, CurrentState.currentLocation);
        assertTrue(CurrentState.twoPoint);
        assertFalse(CurrentState.freeThrow);
        assertEquals(2, CurrentState.machineState);
        // 1 h 2 min 3 s is 3600 + 120 + 3 = 3723; 0:04:05 is 245.
        assertEquals(3723, CurrentState.goalTime);
        assertEquals(245, CurrentState.currentTime);
        assertEquals(50, CurrentState.goalShotsTaken);
        assertEquals(12, CurrentState.currentShotsTaken);
        assertEquals(30, CurrentState.goalShotsMade);
        assertEquals(9, CurrentState.currentShotsMade);
        assertEquals(88, CurrentState.heartRate);

        // Low bytes of 128 and more read unsigned: 200 balls, 150 beats a minute.
        data.set(9, (byte) 0);
        data.set(10, (byte) 200);
        data.set(78, (byte) 150);
        PacketParser.ParseCurrentState(data);
        assertEquals(200, CurrentState.location1Balls);
        assertEquals(150, CurrentState.heartRate);

        // One byte short of the 79 the layout needs, the packet changes nothing, and the values
        // from the previous parse remain.
        PacketParser.ParseCurrentState(zeros(78));
        assertEquals(9, CurrentState.currentShotsMade);
        assertEquals(245, CurrentState.currentTime);
    }

    /** A workout-detail packet: 13-byte header, 6 bytes an event, 4 trailing bytes. */
    private static ArrayList<Byte> workoutDetail(int[][] events) {
        ArrayList<Byte> data = zeros(13 + events.length * 6 + 4);
        // The length counts bytes after the first 8; three events give 35 - 8 = 27.
        int length = data.size() - 8;
        data.set(2, (byte) (length >> 8));
        data.set(3, (byte) length);
        data.set(5, (byte) 6);
        // Byte 8 becomes workoutGuid, and bytes 11-12, 0x012C, become machineSerial 300.
        data.set(8, (byte) 5);
        data.set(11, (byte) 0x01);
        data.set(12, (byte) 0x2C);
        for (int i = 0; i < events.length; i++) {
            // Each event is type, location, a 3-byte big-endian time offset, then heart rate.
            for (int j = 0; j < 6; j++) data.set(13 + i * 6 + j, (byte) events[i][j]);
        }
        return data;
    }

    @Test
    public void parsesWorkoutDetailEvents() {
        ArrayList<Byte> data = workoutDetail(new int[][]{
                {0x03, 4, 0x00, 0x01, 0x00, 150},   // made two-pointer at 4, 256 s
                {0x04, 11, 0x00, 0x00, 0x05, 90},   // missed free throw
                {0x08, 0, 0x01, 0x00, 0x00, 0}});    // not a shot
        // Offsets read as 0x000100 = 256, 0x000005 = 5 and 0x010000 = 65536, and the heart rate
        // 150 is read unsigned.
        assertTrue(PacketParser.ParseWorkoutDetail(data, false));
        assertEquals(3, WorkoutDetail.eventCount);
        assertEquals(300L, WorkoutDetail.machineSerial);
        assertEquals(5, WorkoutDetail.workoutGuid);
        ShotEvent made = WorkoutDetail.events.get(0);
        assertTrue(made.shotMade && made.twoPoint && made.isShot && !made.freeThrow);
        assertEquals(4, made.location);
        assertEquals(256, made.timeOffset);
        assertEquals(150, made.heartRate);
        ShotEvent freeThrow = WorkoutDetail.events.get(1);
        assertTrue(freeThrow.freeThrow && freeThrow.isShot && !freeThrow.shotMade);
        assertEquals(5, freeThrow.timeOffset);
        assertFalse(WorkoutDetail.events.get(2).isShot);
        assertEquals(65536, WorkoutDetail.events.get(2).timeOffset);
    }

    @Test
    public void rejectsWrongLengthUnlessForced() {
        // A valid one-event parse comes first, so the failed parse below can be shown to leave its
        // result in place.
        assertTrue(PacketParser.ParseWorkoutDetail(workoutDetail(new int[][]{{1, 2, 0, 0, 1, 0}}), false));
        ArrayList<Byte> truncated = workoutDetail(new int[][]{{1, 3, 0, 0, 1, 0}, {1, 4, 0, 0, 2, 0}, {0, 5, 0, 0, 3, 0}});
        // Header and two events only, 25 bytes, while byte 3 still claims three events and the
        // four last bytes.
        ArrayList<Byte> cut = new ArrayList<>(truncated.subList(0, 13 + 2 * 6));

        assertFalse(PacketParser.ParseWorkoutDetail(cut, false));
        assertEquals(1, WorkoutDetail.events.size());
        assertEquals(2, WorkoutDetail.events.get(0).location);

        // Forced, the parser reads the two events present and returns true.
        assertTrue(PacketParser.ParseWorkoutDetail(cut, true));
        assertEquals(2, WorkoutDetail.events.size());
        assertEquals(4, WorkoutDetail.events.get(1).location);
        // Forcing does not help a list shorter than the 13-byte header.
        assertFalse(PacketParser.ParseWorkoutDetail(zeros(12), true));
    }

    @Test
    public void parsesVersionAndAcknowledge() {
        VersionDetail.version = null;
        // Twenty zero bytes set no version, so the field keeps its null.
        PacketParser.ParseVersionDetail(zeros(20));
        assertNull(VersionDetail.version);
        ArrayList<Byte> version = zeros(21);
        // Thirteen characters from byte 8 fill the 21 bytes exactly; the first five become version
        // and the next eight become date.
        byte[] text = "1.2.320190401".getBytes();
        for (int i = 0; i < text.length; i++) version.set(8 + i, text[i]);
        PacketParser.ParseVersionDetail(version);
        assertEquals("1.2.3", VersionDetail.version);
        assertEquals("20190401", VersionDetail.date);

        ArrayList<Byte> ack = zeros(10);
        // Byte 8 names the acknowledged packet type, and byte 9 is 'S' for success, while 'F'
        // reads as failure.
        ack.set(8, (byte) 8);
        ack.set(9, (byte) 'S');
        PacketParser.ParseAcknowledge(ack);
        assertEquals(8, Acknowledge.packetType);
        assertTrue(Acknowledge.success);
        ack.set(9, (byte) 'F');
        PacketParser.ParseAcknowledge(ack);
        assertFalse(Acknowledge.success);
    }
}
