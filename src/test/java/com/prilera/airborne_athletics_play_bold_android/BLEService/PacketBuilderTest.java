/*
 * Checks PacketBuilder's output against the frame rules and against PacketParser. Every built
 * packet must have a length field matching its size, end in 0x5A and be identified as the expected
 * type. Request and command packets must also each fit in a single 20-byte write, and a drill
 * packet is checked byte by byte.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketBuilderTest {

    /**
     * PacketParser takes a list of boxed bytes, so built arrays are copied into one.
     */
    private static ArrayList<Byte> list(byte[] packet) {
        ArrayList<Byte> data = new ArrayList<>();
        for (byte b : packet) data.add(b);
        return data;
    }

    /** The frame rules PacketParser and BLEService rely on: length field, end byte, type byte. */
    private static void assertFrame(byte[] packet, Type.Packet expected) {
        // Bytes 2 and 3 form a big-endian 16-bit length, masked so that values of 128 and up are
        // not sign-extended. It counts everything after the first 8 bytes, end byte included.
        assertEquals(packet.length - 8, ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF));
        assertEquals(0x5A, packet[packet.length - 1]);
        assertEquals(expected, PacketParser.IdentifyPacket(list(packet)));
    }

    @Test
    public void requestsAndCommandsAreSingleWriteFrames() {
        Type.Packet[] requested = {Type.Packet.ptWorkoutDetail, Type.Packet.ptVersionDetail};
        for (Type.Packet type : requested) {
            byte[] packet = PacketBuilder.BuildRequestPacket(type);
            assertFrame(packet, type);
            assertTrue(packet.length <= 20);
        }
        Set<Byte> codes = new HashSet<>();
        for (Type.Command command : Type.Command.values()) {
            byte[] packet = PacketBuilder.BuildCommandPacket(command);
            // Commands carry a type byte the parser maps to no known packet.
            assertFrame(packet, Type.Packet.ptUnknown);
            assertTrue(packet.length <= 20);
            // Byte 8, the first payload byte, holds the command's code; the size check below means
            // no two commands share one.
            codes.add(packet[8]);
        }
        assertEquals(Type.Command.values().length, codes.size());
    }

    @Test
    public void drillPacketCarriesSegmentsAndLocationsInOrder() {
        Drill drill = new Drill();
        drill.setSegments(new ArrayList<Drill.Segment>());
        Drill.Segment timed = drill.buildSegment();
        timed.setSegmentAction(3);
        timed.setSegmentActionValue(300);
        timed.setDistance(2);
        timed.setReverse(true);
        timed.setPauseValue(15);
        timed.setDrillLocations(new ArrayList<Drill.Segment.DrillLocation>());
        int[][] spots = {{10, 1, 3, 2}, {18, 2, 4, 5}};
        for (int[] spot : spots) {
            Drill.Segment.DrillLocation location = timed.buildDrillLocation();
            location.setLocation(spot[0]);
            location.setDrillLocationAction(spot[1]);
            location.setDrillLocationValue(spot[2]);
            location.setDrillLocationTempo(spot[3]);
            timed.addLocation(location);
        }
        drill.addSegment(timed);
        Drill.Segment empty = drill.buildSegment();
        empty.setSegmentAction(1);
        empty.setSegmentActionValue(10);
        empty.setDistance(1);
        empty.setDrillLocations(new ArrayList<Drill.Segment.DrillLocation>());
        drill.addSegment(empty);

        byte[] packet = PacketBuilder.BuildDrillPacket(drill);

        assertFrame(packet, Type.Packet.ptCustomWorkout);
        // This is the payload after the 8 header bytes, without the end byte, and it starts with a
        // segment count of 2. The first segment is action 3, value 300 as 0x01 0x2C, distance 2,
        // reverse 1, pause 15 as 0 15, then 2 locations, each as location, action, value and
        // tempo. The second segment is action 1, value 10 as 0 10, distance 1, reverse 0, pause 0
        // 0 and no locations.
        byte[] payload = Arrays.copyOfRange(packet, 8, packet.length - 1);
        assertArrayEquals(new byte[]{2,
                3, 0x01, 0x2C, 2, 1, 0, 15, 2, 10, 1, 3, 2, 18, 2, 4, 5,
                1, 0, 10, 1, 0, 0, 0, 0}, payload);
    }
}
