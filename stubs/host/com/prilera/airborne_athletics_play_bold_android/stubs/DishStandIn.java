// Stands in for the shooting machine (the "dish"), a Bluetooth LE device, on Robolectric's
// Bluetooth shadows. It advertises itself to LE scans, accepts a GATT connection, offers the write
// (0000fff3) and notify (0000fff4, with its 0x2902 descriptor) characteristics, reads the frames
// the app writes (as documented in BLEService.PacketBuilder), runs the drill it is sent and
// notifies the app in slices of at most 20 bytes, all on the main looper.
package com.prilera.airborne_athletics_play_bold_android.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * One dish near the phone. {@link #install(Context)} turns the phone's Bluetooth on and puts the
 * dish in range; it then advertises every second until connected and, once the app has enabled
 * notifications, sends its current state every second.
 * <p>
 * A drill runs segment by segment: a shot every tempo seconds (at least one) at the segment's
 * locations in turn (last to first when reversed), two of every three shots made; a segment ends
 * when its goal is reached (1 made, 2 taken, 3 seconds, 4 streak, 5 made; with no goal value, one
 * shot at each location), then pauses for its pause seconds. Distance 1 counts as a free throw,
 * 2 as a two-pointer. Time and shots count while running; ctStop pauses, ctStart starts or
 * resumes, ctReset2 clears the drill and the run.
 */
public class DishStandIn {

    public static final String NAME = "Dish";
    public static final String ADDRESS = "DC:00:00:00:00:01";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int TICK_MS = 1000;
    private static final int SLICE = 20;
    private static final int RSSI = -50;

    private static final byte START = (byte) 0xA5;
    private static final byte END = 0x5A;
    private static final int COMMAND = 1;
    private static final int CURRENT_STATE = 4;
    private static final int WORKOUT_DETAIL = 6;
    private static final int CUSTOM_WORKOUT = 8;
    private static final int VERSION_DETAIL = 13;
    private static final int ACKNOWLEDGE = 0xFF;
    private static final int RESET = 2;
    private static final int GO = 3;
    private static final int STOP = 4;

    private static final int IDLE = 1;
    private static final int PAUSED = 3;
    private static final int SEGMENT_PAUSE = 4;
    private static final int COMPLETE = 5;
    private static final int RUNNING = 6;
    private static final String VERSION = "2.1.0";
    private static final long SERIAL = 1001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    private byte[] received = new byte[0];
    private String firmwareDate = "20200101";

    private List<Segment> segments;
    private int workoutNumber;
    private boolean started;
    private boolean running;
    private int segment;
    private int spot;
    private int segmentTaken;
    private int segmentMade;
    private int streak;
    private int segmentSeconds;
    private int pauseLeft;
    private int sinceShot;
    private int seconds;
    private int taken;
    private int made;
    private int location;
    private int[] balls = new int[256];
    private List<int[]> events = new ArrayList<>();

    private static class Segment {
        int action;
        int value;
        int distance;
        boolean reverse;
        int pause;
        int[][] locations;
    }

    private DishStandIn(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, ScanRecord.DATA_TYPE_FLAGS, 6, 3, ScanRecord.DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE, (byte) 0xF0, (byte) 0xFF}, 0, 7);
        record.write(name.length + 1);
        record.write(ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE);
        record.write(name, 0, name.length);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), RSSI, SystemClock.elapsedRealtimeNanos());

        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Puts a dish in range of the phone: a scan started later finds it at once, a running scan
     * within a second.
     */
    public static DishStandIn install(Context context) {
        DishStandIn dish = new DishStandIn(context);
        shadowOf(dish.adapter.getBluetoothLeScanner()).addScanResult(dish.advertisement);
        dish.handler.postDelayed(dish.tick, TICK_MS);
        return dish;
    }

    /**
     * The firmware date the version detail reports, 8 characters yyyyMMdd.
     */
    public void setFirmwareDate(String date) {
        firmwareDate = date;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && segment < segments.size()) advance();
            if (gatt != null && shadowOf(gatt).isConnected()) {
                send(currentState());
            } else {
                advertise();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, RSSI, advertisement.getScanRecord().getBytes());
        }
        // Every active scan with a matching filter gets the advertisement as a
        // CALLBACK_TYPE_ALL_MATCHES result once a second, whatever its ScanSettings ask for. On
        // Android, a scan set to first-match or match-lost callbacks, or given a report delay, is
        // reported otherwise; a delayed scan, for example, receives its results in batches through
        // onBatchScanResults.
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans())) {
            if (scan.scanCallback() != null && matches(scan.scanFilters())) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
    }

    private boolean matches(List<ScanFilter> filters) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter filter : filters) {
            if (filter.matches(advertisement)) return true;
        }
        return false;
    }

    private void accept(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt link = shadowOf(newGatt);
        gatt = newGatt;
        app = link.getGattCallback();
        notifying = false;
        received = new byte[0];
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        link.setGattCallback(new Link());
        handler.post(() -> link.notifyConnection(ADDRESS));
    }

    /**
     * Sits between the shadow and the app's callback to hear the app's writes.
     */
    private class Link extends BluetoothGattCallback {
        /**
         * Only these four callbacks are passed on to the app's callback. Anything else the shadow
         * reports on this connection lands in BluetoothGattCallback's empty defaults here and
         * never reaches the app, whereas on Android the app's own callback receives every one of
         * them.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CONFIG)) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic.getUuid().equals(WRITE)) receive(characteristic.getValue());
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    /**
     * Writes arrive in slices; a frame is complete once its length field is covered.
     */
    private void receive(byte[] slice) {
        byte[] joined = Arrays.copyOf(received, received.length + slice.length);
        System.arraycopy(slice, 0, joined, received.length, slice.length);
        received = joined;
        while (true) {
            int start = 0;
            while (start < received.length && received[start] != START) start++;
            received = Arrays.copyOfRange(received, start, received.length);
            if (received.length < 4) return;
            int total = 8 + (((received[2] & 0xFF) << 8) | (received[3] & 0xFF));
            if (received.length < total) return;
            final byte[] frame = Arrays.copyOf(received, total);
            received = Arrays.copyOfRange(received, total, received.length);
            if (frame[total - 1] == END) handler.post(() -> handle(frame));
        }
    }

    private void handle(byte[] frame) {
        switch (frame[5] & 0xFF) {
            case COMMAND:
                if (frame[8] == RESET) {
                    segments = null;
                    clear();
                } else if (frame[8] == GO && segments != null && segment < segments.size()) {
                    started = true;
                    running = true;
                } else if (frame[8] == STOP) {
                    running = false;
                }
                break;
            case CUSTOM_WORKOUT:
                load(frame);
                send(frame(ACKNOWLEDGE, new byte[]{CUSTOM_WORKOUT, 'S'}));
                break;
            case WORKOUT_DETAIL:
                send(workoutDetail());
                break;
            case VERSION_DETAIL:
                send(frame(VERSION_DETAIL, (VERSION + firmwareDate).getBytes(StandardCharsets.US_ASCII)));
                break;
            default:
                break;
        }
    }

    private void load(byte[] frame) {
        segments = new ArrayList<>();
        int at = 9;
        for (int i = 0; i < (frame[8] & 0xFF); i++) {
            Segment s = new Segment();
            s.action = frame[at] & 0xFF;
            s.value = ((frame[at + 1] & 0xFF) << 8) | (frame[at + 2] & 0xFF);
            s.distance = frame[at + 3] & 0xFF;
            s.reverse = frame[at + 4] == 1;
            s.pause = ((frame[at + 5] & 0xFF) << 8) | (frame[at + 6] & 0xFF);
            s.locations = new int[frame[at + 7] & 0xFF][];
            at += 8;
            for (int j = 0; j < s.locations.length; j++, at += 4) {
                s.locations[j] = new int[]{frame[at] & 0xFF, frame[at + 1] & 0xFF, frame[at + 2] & 0xFF, frame[at + 3] & 0xFF};
            }
            segments.add(s);
        }
        workoutNumber++;
        clear();
    }

    private void clear() {
        started = false;
        running = false;
        segment = spot = segmentTaken = segmentMade = streak = segmentSeconds = pauseLeft = sinceShot = 0;
        seconds = taken = made = location = 0;
        balls = new int[256];
        events = new ArrayList<>();
    }

    /**
     * One second of the run.
     */
    private void advance() {
        if (pauseLeft > 0) {
            if (--pauseLeft == 0) nextSegment();
            return;
        }
        Segment s = segments.get(segment);
        seconds++;
        segmentSeconds++;
        sinceShot++;
        if (s.locations.length > 0 && sinceShot >= Math.max(1, here(s)[3])) shoot(s);
        if (segmentDone(s)) {
            if (s.pause > 0) pauseLeft = s.pause;
            else nextSegment();
        }
    }

    private int[] here(Segment s) {
        int i = spot % s.locations.length;
        return s.locations[s.reverse ? s.locations.length - 1 - i : i];
    }

    private void shoot(Segment s) {
        int[] at = here(s);
        taken++;
        segmentTaken++;
        boolean in = taken % 3 != 0;
        if (in) {
            made++;
            segmentMade++;
            streak++;
        } else {
            streak = 0;
        }
        location = at[0];
        balls[location]++;
        int flags = (in ? 1 : 0) | (s.distance == 2 ? 2 : 0) | (s.distance == 1 ? 4 : 0);
        events.add(new int[]{flags, location, seconds * 1000, heartRate()});
        sinceShot = 0;
        spot++;
    }

    private boolean segmentDone(Segment s) {
        if (s.locations.length == 0) return true;
        if (s.value <= 0) return segmentTaken >= s.locations.length;
        switch (s.action) {
            case 2:
                return segmentTaken >= s.value;
            case 3:
                return segmentSeconds >= s.value;
            case 4:
                return streak >= s.value;
            default:
                return segmentMade >= s.value;
        }
    }

    private void nextSegment() {
        segment++;
        spot = segmentTaken = segmentMade = streak = segmentSeconds = sinceShot = 0;
    }

    private int heartRate() {
        return started ? Math.min(125, 96 + seconds / 4) : 0;
    }

    private int machineState() {
        if (segments == null || !started) return IDLE;
        if (segment >= segments.size()) return COMPLETE;
        if (!running) return PAUSED;
        return pauseLeft > 0 ? SEGMENT_PAUSE : RUNNING;
    }

    /**
     * Offsets as PacketParser.ParseCurrentState reads them; goals stay 0, so the app counts up.
     */
    private byte[] currentState() {
        byte[] packet = frame(CURRENT_STATE, new byte[71]);
        Segment s = segments != null && segment < segments.size() ? segments.get(segment) : null;
        if (s != null && s.locations.length > 0) packet[8] = (byte) here(s)[3];
        for (int i = 1; i <= 19; i++) putShort(packet, 7 + 2 * i, balls[i]);
        packet[47] = (byte) location;
        packet[48] = (byte) (s != null && s.distance == 2 ? 1 : 0);
        packet[49] = (byte) (s != null && s.distance == 1 ? 1 : 0);
        packet[53] = (byte) machineState();
        packet[57] = (byte) (seconds / 3600);
        packet[58] = (byte) (seconds / 60 % 60);
        packet[59] = (byte) (seconds % 60);
        putShort(packet, 62, taken);
        putShort(packet, 66, made);
        packet[78] = (byte) heartRate();
        return packet;
    }

    /**
     * Payload: workout number, 4-byte serial, 6 bytes an event (flags, location, 3-byte time
     * offset in ms, heart rate), then the run's time as a 3-byte ms offset.
     */
    private byte[] workoutDetail() {
        byte[] payload = new byte[5 + 6 * events.size() + 3];
        payload[0] = (byte) workoutNumber;
        for (int i = 0; i < 4; i++) payload[1 + i] = (byte) (SERIAL >> (24 - 8 * i));
        int at = 5;
        for (int[] event : events) {
            payload[at] = (byte) event[0];
            payload[at + 1] = (byte) event[1];
            putOffset(payload, at + 2, event[2]);
            payload[at + 5] = (byte) event[3];
            at += 6;
        }
        putOffset(payload, at, seconds * 1000);
        return frame(WORKOUT_DETAIL, payload);
    }

    private static void putShort(byte[] packet, int at, int value) {
        packet[at] = (byte) (value >> 8);
        packet[at + 1] = (byte) value;
    }

    private static void putOffset(byte[] packet, int at, int value) {
        packet[at] = (byte) (value >> 16);
        packet[at + 1] = (byte) (value >> 8);
        packet[at + 2] = (byte) value;
    }

    private static byte[] frame(int type, byte[] payload) {
        byte[] packet = new byte[8 + payload.length + 1];
        packet[0] = START;
        putShort(packet, 2, payload.length + 1);
        packet[5] = (byte) type;
        System.arraycopy(payload, 0, packet, 8, payload.length);
        packet[packet.length - 1] = END;
        return packet;
    }

    /**
     * Notifies the app, 20 bytes at a time, once it has enabled notifications.
     */
    private void send(byte[] packet) {
        if (gatt == null || !notifying || !shadowOf(gatt).isConnected()) return;
        for (int i = 0; i < packet.length; i += SLICE) {
            byte[] slice = Arrays.copyOfRange(packet, i, Math.min(packet.length, i + SLICE));
            notify.setValue(slice);
            app.onCharacteristicChanged(gatt, notify, slice);
        }
    }
}
