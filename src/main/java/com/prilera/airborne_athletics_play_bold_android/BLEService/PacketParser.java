/*
 * Static decoders for packets reassembled by the service, given as byte lists. Byte 5 holds the
 * packet type; the payload starts at byte 8, and multi-byte numbers are big-endian. Each parser
 * copies the list to an array and checks a minimum length, returning early when the packet is
 * shorter, so earlier values stay in the model. Results go into static fields of the model classes
 * rather than return values. The service calls IdentifyPacket first and then the matching parse
 * method.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;

import android.util.Log;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Acknowledge;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.CurrentState;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.ShotEvent;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.VersionDetail;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;

import java.util.ArrayList;

public class PacketParser {
    private static final String TAG = PacketParser.class.getSimpleName();
    /**
     * Multipliers that turn hour, minute and second bytes into a total number of seconds.
     */
    private static final int MINUTES = 60;
    private static final int SECONDS = 60;

    public static Type.Packet IdentifyPacket(ArrayList<Byte> fullData) {
        // The hex string is built only for the log lines below.
        String dataHex = "";
        for (byte byteValue : fullData)
            dataHex = dataHex.concat(String.format("%02x", byteValue));
        Byte[] byteArray = fullData.toArray(new Byte[fullData.size()]);
        if (byteArray.length < 6) {
            Log.d(TAG, "IdentifyPacket: Unknown Packet Type");
            return Type.Packet.ptUnknown;
        }
        // The type code 255 is matched as (byte) 255 because Java bytes are signed, so 0xFF is
        // read as -1.
        byte packetType = byteArray[5];
        switch (packetType) {
            case 4:
                Log.d(TAG, "IdentifyPacket: Current State - " + dataHex);
                return Type.Packet.ptCurrentState;
            case 5:
                Log.d(TAG, "IdentifyPacket: Workout Summary - " + dataHex);
                return Type.Packet.ptCurrentWorkoutSummary;
            case 6:
                Log.d(TAG, "IdentifyPacket: Workout Detail - " + dataHex);
                return Type.Packet.ptWorkoutDetail;
            case 8:
                Log.d(TAG, "IdentifyPacket: Custom Workout - " + dataHex);
                return Type.Packet.ptCustomWorkout;
            case 9:
                Log.d(TAG, "IdentifyPacket: Balls Per Location - " + dataHex);
                return Type.Packet.ptBallsPerLocation;
            case 13:
                Log.d(TAG, "IdentifyPacket: Version Detail - " + dataHex);
                return Type.Packet.ptVersionDetail;
            case (byte) 255:
                Log.d(TAG, "IdentifyPacket: Acknowledge - " + dataHex);
                return Type.Packet.ptAcknowledge;
            default:
                Log.d(TAG, "IdentifyPacket: Unknown Packet Type");
                return Type.Packet.ptUnknown;
        }
    }

    /**
     * Needs at least 79 bytes, because the last field read is byte 78. Nineteen per-location ball
     * counts come from byte pairs 9–10 through 45–46, each big-endian and masked; for example,
     * 0x01 0x2C gives 300.
     */
    public static void ParseCurrentState(ArrayList<Byte> fullData) {
        Byte[] byteArray = fullData.toArray(new Byte[fullData.size()]);
        if (byteArray.length < 79) {
            Log.d(TAG, "ParseCurrentState: packet too short - " + byteArray.length);
            return;
        }
        // Tempo, currentLocation and machineState are stored as raw signed bytes.
        CurrentState.tempo = byteArray[8];
        CurrentState.location1Balls = (((byteArray[9] & 0xFF) << 8) | (byteArray[10] & 0xFF));
        CurrentState.location2Balls = (((byteArray[11] & 0xFF) << 8) | (byteArray[12] & 0xFF));
        CurrentState.location3Balls = (((byteArray[13] & 0xFF) << 8) | (byteArray[14] & 0xFF));
        CurrentState.location4Balls = (((byteArray[15] & 0xFF) << 8) | (byteArray[16] & 0xFF));
        CurrentState.location5Balls = (((byteArray[17] & 0xFF) << 8) | (byteArray[18] & 0xFF));
        CurrentState.location6Balls = (((byteArray[19] & 0xFF) << 8) | (byteArray[20] & 0xFF));
        CurrentState.location7Balls = (((byteArray[21] & 0xFF) << 8) | (byteArray[22] & 0xFF));
        CurrentState.location8Balls = (((byteArray[23] & 0xFF) << 8) | (byteArray[24] & 0xFF));
        CurrentState.location9Balls = (((byteArray[25] & 0xFF) << 8) | (byteArray[26] & 0xFF));
        CurrentState.location10Balls = (((byteArray[27] & 0xFF) << 8) | (byteArray[28] & 0xFF));
        CurrentState.location11Balls = (((byteArray[29] & 0xFF) << 8) | (byteArray[30] & 0xFF));
        CurrentState.location12Balls = (((byteArray[31] & 0xFF) << 8) | (byteArray[32] & 0xFF));
        CurrentState.location13Balls = (((byteArray[33] & 0xFF) << 8) | (byteArray[34] & 0xFF));
        CurrentState.location14Balls = (((byteArray[35] & 0xFF) << 8) | (byteArray[36] & 0xFF));
        CurrentState.location15Balls = (((byteArray[37] & 0xFF) << 8) | (byteArray[38] & 0xFF));
        CurrentState.location16Balls = (((byteArray[39] & 0xFF) << 8) | (byteArray[40] & 0xFF));
        CurrentState.location17Balls = (((byteArray[41] & 0xFF) << 8) | (byteArray[42] & 0xFF));
        CurrentState.location18Balls = (((byteArray[43] & 0xFF) << 8) | (byteArray[44] & 0xFF));
        CurrentState.location19Balls = (((byteArray[45] & 0xFF) << 8) | (byteArray[46] & 0xFF));
        CurrentState.currentLocation = (byteArray[47]);
        // The flags are true only when the byte is exactly 1.
        CurrentState.twoPoint = (byteArray[48] == 1);
        CurrentState.freeThrow = (byteArray[49] == 1);
        CurrentState.machineState = byteArray[53];
        // Bytes 54, 55 and 56 are hours, minutes and seconds; 1, 2, 3 gives 3600 + 120 + 3 = 3723
        // seconds. The bytes are added unmasked, so they count as signed values. currentTime uses
        // bytes 57–59 the same way.
        CurrentState.goalTime = (byteArray[56] + (byteArray[55] * MINUTES) + ((byteArray[54] * MINUTES) * SECONDS));
        CurrentState.currentTime = (byteArray[59] + (byteArray[58] * MINUTES) + ((byteArray[57] * MINUTES) * SECONDS));
        CurrentState.goalShotsTaken = (((byteArray[60] & 0xFF) << 8) | (byteArray[61] & 0xFF));
        CurrentState.currentShotsTaken = (((byteArray[62] & 0xFF) << 8) | (byteArray[63] & 0xFF));
        CurrentState.goalShotsMade = (((byteArray[64] & 0xFF) << 8) | (byteArray[65] & 0xFF));
        CurrentState.currentShotsMade = (((byteArray[66] & 0xFF) << 8) | (byteArray[67] & 0xFF));
        // Masked, so the heart rate ranges from 0 to 255.
        CurrentState.heartRate = (byteArray[78] & 0xFF);


    }

    /**
     * Returns false, leaving WorkoutDetail unchanged, when the packet is under 13 bytes or, unless
     * force is set, when the length field in bytes 2–3 differs from the total size minus 8.
     */
    public static boolean ParseWorkoutDetail(ArrayList<Byte> fullData, boolean force) {

        Byte[] byteArray = fullData.toArray(new Byte[fullData.size()]);
        if (byteArray.length < 13) {
            Log.d(TAG, "ParseWorkoutDetail: packet too short - " + byteArray.length);
            return false;
        }
        int packetLength = ((byteArray[2] & 0xFF) << 8) | (byteArray[3] & 0xFF);
        Log.d(TAG, "PacketLength: " + packetLength);
        if ((packetLength != fullData.size() - 8) && !force) {
            Log.d(TAG, "Length Compare: Shit Ain't Equal");
            return false;
        }
        // Events are 6 bytes each and come after 9 bytes counted in the length field. For a
        // 29-byte packet with length field 21, (21 - 9) / 6 = 2 and (29 - 13) / 6 = 2, so 2
        // events. The clamp keeps a forced parse from reading past the array and turns a negative
        // count into 0.
        int amountOfSteps = (packetLength - 9) / 6;
        int availableSteps = (byteArray.length - 13) / 6;
        amountOfSteps = Math.max(0, Math.min(amountOfSteps, availableSteps));
        Log.d(TAG, "Number Of Steps: " + amountOfSteps);
        WorkoutDetail.eventCount = amountOfSteps;
        WorkoutDetail.workoutGuid = byteArray[8];
        // The machine serial is bytes 9–12, big-endian. The 0xFFL masks keep the top byte from
        // sign-extending, so the serial is unsigned in the long.
        WorkoutDetail.machineSerial = ((byteArray[9] & 0xFFL) << 24) | ((byteArray[10] & 0xFFL) << 16) | ((byteArray[11] & 0xFFL) << 8) | (0xFFL & byteArray[12]);

        ArrayList<ShotEvent> events = new ArrayList<>();
        int shotEventPointer = 0;
        int shots = 0;
        int makes = 0;
        for (int i = 0; i < WorkoutDetail.eventCount; i++) {
            // each shot event is 6 bytes, starting after the 13-byte header
            shotEventPointer = 13 + (i * 6);
            ShotEvent shotEvent = new ShotEvent();
            // Flag bits: bit 0 is made, bit 1 is two-point, bit 2 is free throw, and a set bit 3
            // means the event is not a shot. For example, 0x05 is a made free throw, and 0x08
            // gives isShot false.
            byte binary = byteArray[shotEventPointer];
            Log.d(TAG, "ParseWorkoutDetail: BYTE: " + binary);
            shotEvent.freeThrow = (binary & 0x4) >> 2 == 1;
            shotEvent.twoPoint = (binary & 0x2) >> 1 == 1;
            shotEvent.shotMade = (binary & 0x1) == 1;
            shotEvent.isShot = (binary & 0x8) >> 3 != 1;
            Log.d(TAG, "ParseWorkoutDetail: " + shotEvent.isShot);
            shotEvent.location = byteArray[shotEventPointer + 1];
            // The time offset is 3 bytes, big-endian; the heart rate is masked to 0–255.
            shotEvent.timeOffset = ((byteArray[shotEventPointer + 2] & 0xFF) << 16) | ((byteArray[shotEventPointer + 3] & 0xFF) << 8) | (byteArray[shotEventPointer + 4] & 0xFF);
            shotEvent.heartRate = byteArray[shotEventPointer + 5] & 0xFF;

            // These totals are only logged. makes also counts events whose bit 3 marks them as
            // non-shots.
            if (shotEvent.isShot) shots += 1;
            if (shotEvent.shotMade) makes += 1;
            events.add(shotEvent);
        }
        Log.d(TAG, "Workout Detail: Shots Taken - " + shots + " , Shots Made - " + makes);
        // The event list is replaced as a whole, and eventCount matches its size.
        WorkoutDetail.events = events;
        return true;
    }

    /**
     * Needs 21 bytes. Bytes 8–12 become the version (5 characters) and bytes 13–20 the date (8
     * characters), each decoded one byte at a time as US-ASCII.
     */
    public static void ParseVersionDetail(ArrayList<Byte> fullData) {
        Byte[] byteArray = fullData.toArray(new Byte[fullData.size()]);
        if (byteArray.length < 21) {
            Log.d(TAG, "ParseVersionDetail: packet too short - " + byteArray.length);
            return;
        }
        String versionDetail = "";

        int i;
        for (i = 8; i < 13; i++) {
            byte[] temp = new byte[]{byteArray[i]};
            try {
                String value = new String(temp, "US-ASCII");
                versionDetail = versionDetail + value;
            } catch (Exception e) {
            }
        }
        VersionDetail.version = versionDetail;
        versionDetail = "";

        // Picks up at i = 13, where the version loop stopped.
        for (; i < 21; i++) {
            byte[] temp = new byte[]{byteArray[i]};
            try {
                String value = new String(temp, "US-ASCII");
                versionDetail = versionDetail + value;
            } catch (Exception e) {
            }

        }
        VersionDetail.date = versionDetail;
    }

    public static void ParseAcknowledge(ArrayList<Byte> fullData) {
        Byte[] byteArray = fullData.toArray(new Byte[fullData.size()]);
        if (byteArray.length < 10) {
            Log.d(TAG, "ParseAcknowledge: packet too short - " + byteArray.length);
            return;
        }
        // Byte 8 holds the type code of the packet being acknowledged, which the service compares
        // with CUSTOM_WORKOUT. If byte 9 is neither 'F' nor 'S', success keeps its previous value.
        Acknowledge.packetType = byteArray[8];
        // 'F' = failure, 'S' = success
        if (byteArray[9] == 0x46) Acknowledge.success = false;
        else if (byteArray[9] == 0x53) Acknowledge.success = true;
    }
}
