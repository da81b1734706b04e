/*
 * Turns a request, a command or a drill into one complete frame. Each public builder chooses the
 * type code and fills a payload, and the private frame method wraps it with the start byte,
 * length, type and end byte. Nothing is shared between calls, and each call returns a new array.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;

import java.io.ByteArrayOutputStream;

/**
 * Builds the packets written to the dish. Packets in both directions share one frame, the one
 * PacketParser reads:
 * <pre>
 * byte 0      START, 0xA5
 * byte 1      0
 * bytes 2-3   big-endian length of the whole frame less 8, i.e. payload + 1
 * byte 4      0
 * byte 5      type: 1 command, 4 current state, 5 workout summary, 6 workout detail,
 *             8 custom workout (drill), 9 balls per location, 13 version detail, 0xFF acknowledge
 * bytes 6-7   0
 * bytes 8..   payload
 * last byte   END, 0x5A
 * </pre>
 * A request is a frame of the type wanted with no payload. A command is type 1 with one payload
 * byte: ctReset1 1, ctReset2 2, ctStart 3, ctStop 4. Both fit one 20-byte write.
 * <p>
 * The drill (type 8) payload is the segment count, then for each segment: action, action value
 * (2 bytes), distance, reverse (0 or 1), pause seconds (2 bytes), location count, and for each
 * location: number, action, value and tempo. Two-byte values are big-endian, all others one byte.
 * The dish acknowledges a drill with type 0xFF, byte 8 = 8 and byte 9 = 'S'.
 */
public class PacketBuilder {

    private static final byte START = (byte) 0xA5;
    private static final byte END = 0x5A;
    private static final int COMMAND = 1;
    static final int CUSTOM_WORKOUT = 8;

    /**
     * Maps the packet kind to its type code and sends no payload, so every request is 9 bytes. For
     * example, ptVersionDetail gives A5 00 00 01 00 0D 00 00 5A.
     */
    public static byte[] BuildRequestPacket(Type.Packet packet) {
        int type;
        switch (packet) {
            case ptCurrentState:
                type = 4;
                break;
            case ptCurrentWorkoutSummary:
                type = 5;
                break;
            case ptWorkoutDetail:
                type = 6;
                break;
            case ptCustomWorkout:
                type = CUSTOM_WORKOUT;
                break;
            case ptBallsPerLocation:
                type = 9;
                break;
            case ptVersionDetail:
                type = 13;
                break;
            case ptAcknowledge:
                type = 0xFF;
                break;
            // Any kind not listed above is sent as type 0.
            default:
                type = 0;
                break;
        }
        return frame(type, new byte[0]);
    }

    public static byte[] BuildCommandPacket(Type.Command command) {
        int code;
        switch (command) {
            case ctReset1:
                code = 1;
                break;
            case ctReset2:
                code = 2;
                break;
            case ctStart:
                code = 3;
                break;
            // ctStop and every other command not matched above encode as 4. A command frame is
            // therefore always 10 bytes, with its code at byte 8.
            default:
                code = 4;
                break;
        }
        return frame(COMMAND, new byte[]{(byte) code});
    }

    /**
     * One segment with one location gives a 13-byte payload (1 count byte, 8 segment bytes, 4
     * location bytes), a length field of 14 and a 22-byte frame.
     */
    public static byte[] BuildDrillPacket(Drill drill) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write keeps only the low eight bits, so counts and one-byte values
        // above 255 wrap; 256 segments would be written as 0.
        payload.write(drill.getSegments().size());
        for (Drill.Segment segment : drill.getSegments()) {
            payload.write(segment.getSegmentAction());
            writeShort(payload, segment.getSegmentActionValue());
            payload.write(segment.getDistance());
            payload.write(segment.isReverse() ? 1 : 0);
            writeShort(payload, segment.getPauseValue());
            payload.write(segment.getDrillLocations().size());
            for (Drill.Segment.DrillLocation location : segment.getDrillLocations()) {
                payload.write(location.getLocation());
                payload.write(location.getDrillLocationAction());
                payload.write(location.getDrillLocationValue());
                payload.write(location.getDrillLocationTempo());
            }
        }
        return frame(CUSTOM_WORKOUT, payload.toByteArray());
    }

    /**
     * Writes the high byte, then the low byte. For example, 300 (0x012C) gives 01 2C; bits above
     * the lowest 16 are dropped.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static byte[] frame(int type, byte[] payload) {
        // The length counts the payload plus the END byte, which equals the frame size minus the 8
        // header bytes. The two-byte field therefore holds payloads of up to 65534 bytes.
        int length = payload.length + 1;
        byte[] packet = new byte[8 + length];
        // Bytes 1, 4, 6 and 7 are never written and stay 0, because a new Java array is
        // zero-filled.
        packet[0] = START;
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        packet[5] = (byte) type;
        System.arraycopy(payload, 0, packet, 8, payload.length);
        // The END byte lands right after the payload, at index 8 + payload.length.
        packet[packet.length - 1] = END;
        return packet;
    }
}
