/*
 * Drives a real BLEService over one Robolectric GATT link. Setup connects it, gives the link a
 * discoverable service with a write and a notify characteristic, and swaps the link's callback for
 * one that passes connection and discovery events on to the service but keeps every write for the
 * test. Tests then hand packets built by frame to the service's own callback as notifications, let
 * the main looper run, and check three things: the broadcasts heard, the static model fields the
 * packets fill, and how many requests of each type were written back.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.CurrentState;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.WorkoutDetail;
import com.prilera.airborne_athletics_play_bold_android.stubs.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BLEService on one GATT link whose notifications the test makes and whose writes it reads. */
@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {

    private static final String ADDRESS = "DC:00:00:00:00:02";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bytes of each write the service made, copied at write time, in order; requests counts over
     * this list.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * Action of every CURRENT_STATE_UPDATED or WORKOUT_DETAIL broadcast, in the order it arrived.
     */
    private final List<String> heard = new ArrayList<>();
    private BluetoothGatt gatt;
    /**
     * The callback BLEService gave the link; tests call it directly to deliver notifications
     * instead of going through the wrapper installed below.
     */
    private BluetoothGattCallback service;
    private BluetoothGattCharacteristic notify;

    @Before
    public void connect() throws Exception {
        Phone.resetStatics();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BLEService ble = Robolectric.setupService(BLEService.class);
        ble.initialize();
        ble.connect(ADDRESS);
        // get(0) is the GATT that connect opened to ADDRESS; everything below configures that
        // object.
        gatt = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);

        BluetoothGattService dish = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        dish.addCharacteristic(new BluetoothGattCharacteristic(BLEService.UUID_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(BLEService.UUID_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        dish.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(dish);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // The service's own callback is captured before it is replaced, so the wrapper can forward
        // to it and tests can reach it.
        service = shadowOf(gatt).getGattCallback();
        // Connection and discovery events go on to the service, but writes stop here and are
        // recorded, so the service never hears a write completion.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                service.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                service.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // Cloned so the recorded bytes stay as written even if the characteristic's value
                // array is later replaced or reused.
                written.add(characteristic.getValue().clone());
            }
        });
        IntentFilter filter = new IntentFilter(BLEService.CURRENT_STATE_UPDATED);
        filter.addAction(BLEService.WORKOUT_DETAIL);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        // The connection is announced only after the wrapper and receiver are in place; idling
        // lets the connection and discovery callbacks reach the service before any test starts.
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the frame the parser expects: 0xA5 at byte 0, a length at byte 3 counting payload
     * plus end byte, the type at byte 5, the payload from byte 8 and 0x5A last. Byte 2, the
     * length's high byte, stays 0, so payloads must be under 255 bytes. Example: a 71-byte payload
     * gives an 80-byte packet with 72 in byte 3.
     */
    private static byte[] frame(int type, byte[] payload) {
        byte[] packet = new byte[8 + payload.length + 1];
        packet[0] = (byte) 0xA5;
        packet[3] = (byte) (payload.length + 1);
        packet[5] = (byte) type;
        System.arraycopy(payload, 0, packet, 8, payload.length);
        packet[packet.length - 1] = 0x5A;
        return packet;
    }

    /** The dish's notifications: the packet in slices of 20 bytes. */
    private void receive(byte[] packet) {
        for (int i = 0; i < packet.length; i += 20) {
            notify.setValue(Arrays.copyOfRange(packet, i, Math.min(packet.length, i + 20)));
            service.onCharacteristicChanged(gatt, notify);
        }
        // Idling after the last slice lets any broadcast the service sends reach the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts recorded writes whose byte 5, the frame's type byte, equals type; writes of 5 bytes
     * or fewer are skipped. A signed byte compared with an int only matches types 0 to 127.
     */
    private int requests(int type) {
        int count = 0;
        for (byte[] write : written) {
            if (write.length > 5 && write[5] == type) count++;
        }
        return count;
    }

    /**
     * An 80-byte current-state frame, all zero except byte 63 (payload index 55 plus 8 header
     * bytes), which the parser reads as currentShotsTaken.
     */
    private static byte[] currentState(int taken) {
        byte[] payload = new byte[71];
        payload[63 - 8] = (byte) taken;
        return frame(4, payload);
    }

    @Test
    public void aPacketSplitOverNotificationsIsReadOnceWhole() {
        // Resetting the static first lets the assertion below show that nothing has been parsed
        // yet.
        CurrentState.currentShotsTaken = 0;
        byte[] state = currentState(7);
        // Slices of 20 and 40 bytes leave the frame 20 bytes short of its 80, so no broadcast may
        // fire and the count must stay 0.
        notify.setValue(Arrays.copyOfRange(state, 0, 20));
        service.onCharacteristicChanged(gatt, notify);
        notify.setValue(Arrays.copyOfRange(state, 20, 60));
        service.onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        assertEquals(0, CurrentState.currentShotsTaken);

        // The last 20 bytes complete the frame: exactly one broadcast, and the shot count from
        // byte 63.
        notify.setValue(Arrays.copyOfRange(state, 60, state.length));
        service.onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(BLEService.CURRENT_STATE_UPDATED), heard);
        assertEquals(7, CurrentState.currentShotsTaken);

        // A second whole frame right after shows that nothing from the first one is left behind.
        receive(currentState(9));
        assertEquals(9, CurrentState.currentShotsTaken);
    }

    @Test
    public void aWorkoutDetailOfTheWrongLengthIsAskedForFourTimesThenReadAsItIs() {
        // Two shot events, but the length field claims a third.
        byte[] payload = new byte[5 + 12 + 3];
        // Packet byte 13 starts the first 6-byte event with type 1 at location 4, and byte 19
        // starts the second with type 0 at location 10. The 13 header bytes, two events and 4 last
        // bytes make the 29-byte frame.
        payload[5] = 1;
        payload[6] = 4;
        payload[11] = 0;
        payload[12] = 10;
        byte[] detail = frame(6, payload);
        // Byte 3 goes from 21 to 27, claiming 35 bytes for a 29-byte frame.
        detail[3] += 6;
        // Each delivery of the mislabelled frame, followed by half a second, must add exactly one
        // request for type 6 and no broadcast.
        for (int retry = 1; retry <= 4; retry++) {
            receive(detail);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(retry, requests(6));
            assertTrue(heard.isEmpty());
        }
        // The fifth delivery is accepted as it stands: one broadcast and the two events really
        // present.
        receive(detail);
        assertEquals(Arrays.asList(BLEService.WORKOUT_DETAIL), heard);
        assertEquals(2, WorkoutDetail.events.size());
        assertTrue(WorkoutDetail.events.get(0).shotMade);
        assertEquals(10, WorkoutDetail.events.get(1).location);

        // The count starts over: a whole reply is read at once, with no request.
        receive(frame(6, payload));
        // A whole reply brings its broadcast with no further request, even after a full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, requests(6));
        assertEquals(2, heard.size());
    }

    @Test
    public void theVersionIsAskedForOncePerConnection() {
        // Three state frames on one connection lead to a single request of type 13.
        receive(currentState(1));
        receive(currentState(2));
        receive(currentState(3));
        assertEquals(1, requests(13));

        // A new connection starts over, so its state frames bring one more request.
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        shadowOf(gatt).notifyConnection(ADDRESS);
        receive(currentState(0));
        receive(currentState(1));
        assertEquals(2, requests(13));
    }
}
