/*
 * Bound Android service that holds one GATT connection to a BLE device and turns its notifications
 * into broadcasts. After connect(), the callback starts discovery, keeps the write and notify
 * characteristics, enables notifications through the descriptor and then issues a read.
 * Notification chunks gather in fullData until one ends in 0x5a; PacketParser then classifies the
 * packet and fills static model classes, and an intent carrying only an action tells receivers to
 * read them. initialize() must come before connect(address), and WriteCharacteristic needs
 * discovery to have found the write characteristic. The static version flags last one connection
 * and are cleared on disconnect.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Acknowledge;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.VersionDetail;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BLEService extends Service {
    private final static String TAG = BLEService.class.getSimpleName();
    /**
     * Matched against each discovered characteristic's UUID in onServicesDiscovered to pick the
     * characteristic for outgoing packets and the one for incoming notifications.
     */
    public final static UUID UUID_WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public final static UUID UUID_NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Static, so it is shared by every instance; it becomes true when a version-detail packet
     * arrives and false again on any disconnect.
     */
    public static boolean isNewSoftware = false;
    /**
     * Guards the version request so it is sent only once per connection: set by the first
     * current-state packet and cleared on disconnect.
     */
    private static boolean isNewSoftwareCheck = false;
    /**
     * Set to true when a custom-workout packet is acknowledged; this class never sets it back to
     * false.
     */
    public boolean workoutInProgress = false;
    /**
     * Counts workout-detail packets in a row that failed to parse. Failures at retry 0, 1, 2 and 3
     * each re-request the packet, leaving retry at 4, so the fifth packet is parsed with force set
     * and the counter returns to 0.
     */
    public int retry = 0;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    private BluetoothGatt bluetoothGatt;
    /**
     * Bytes from successive notifications are appended here. A packet counts as complete only when
     * the last byte of a notification is 0x5a, and the list is cleared after every complete
     * packet.
     */
    private ArrayList<Byte> fullData = new ArrayList<>();
    /**
     * Both characteristics are null until onServicesDiscovered finds them; every later write or
     * read goes through these fields.
     */
    private BluetoothGattCharacteristic WRITE_CHARACTERISTIC;
    private BluetoothGattCharacteristic NOTIFY_CHARACTERISTIC;
    private int mConnectionState = STATE_DISCONNECTED;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    public final static String CURRENT_STATE_UPDATED =
            "currentStateUpdated";
    public final static String ACTION_GATT_CONNECTED =
            "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED =
            "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String WORKOUT_DETAIL =
            "workoutDetail";
    public final static String UPDATE_FIRMWARE =
            "com.drdishbasketball.tms.UPDATE_FIRMWARE";

    public final static int MACHINE_STATE_IDLE = 1;
    public final static int MACHINE_STATE_SLEEP = 2;
    public final static int MACHINE_STATE_PAUSE_ONE = 3;
    public final static int MACHINE_STATE_PAUSE_TWO = 4;
    public final static int MACHINE_STATE_WORKOUT_COMPLETE = 5;
    public final static int MACHINE_STATE_RUNNING = 6;


    /**
     * Bluetooth stack callbacks that drive the connection, discovery, notification setup and
     * packet handling in that order.
     */
    private final BluetoothGattCallback gattCallback =
            new BluetoothGattCallback() {

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                    int newState) {
                    String intentAction;
                    // On connect, the broadcast goes out first, then discovery is requested; its
                    // result arrives in onServicesDiscovered.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        intentAction = ACTION_GATT_CONNECTED;
                        mConnectionState = STATE_CONNECTED;
                        broadcastUpdate(intentAction);
                        Log.i(TAG, "Connected to GATT server.");
                        Log.i(TAG, "Attempting to start service discovery:" +
                                bluetoothGatt.discoverServices());

                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        intentAction = ACTION_GATT_DISCONNECTED;
                        mConnectionState = STATE_DISCONNECTED;
                        Log.i(TAG, "Disconnected from GATT server w/ Status: " + status);
                        // Only status 0x101 closes the client and schedules initialize() 1000 ms
                        // later on the main looper. initialize() re-fetches the manager and
                        // adapter only; reconnecting takes a separate connect(address) call. Other
                        // statuses leave bluetoothGatt as it is.
                        if (status == 0x101) {
                            close();
                            // GATT callbacks arrive on a binder thread without a Looper
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "Initialize: " + initialize());
                                }
                            }, 1000);
                        }
                        // Clearing both flags makes the next connection send the version request
                        // again, and keeps isNewSoftware from reporting a reply received over an
                        // earlier link.
                        isNewSoftwareCheck = false;
                        isNewSoftware = false;
                        broadcastUpdate(intentAction);
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // Every characteristic of every service is scanned; if a UUID appears more
                    // than once, the last match overwrites the field.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        List<BluetoothGattService> gattServices = gatt.getServices();
                        for (BluetoothGattService gattService : gattServices) {
                            List<BluetoothGattCharacteristic> gattCharacteristics =
                                    gattService.getCharacteristics();
                            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                                UUID configDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                                if (gattCharacteristic.getUuid().equals(UUID_WRITE)) {
                                    WRITE_CHARACTERISTIC = gattCharacteristic;
                                    Log.d(TAG, "Write Descriptors: " + gattCharacteristic.getDescriptors());
                                } else if (gattCharacteristic.getUuid().equals(UUID_NOTIFY)) {
                                    // Notifications need both the local flag and the descriptor
                                    // write. The write completes in onDescriptorWrite, which
                                    // starts the first read.
                                    NOTIFY_CHARACTERISTIC = gattCharacteristic;
                                    // Enable notifications for this characteristic locally
                                    gatt.setCharacteristicNotification(gattCharacteristic, true);
                                    // Write on the config descriptor to be notified when the value changes
                                    BluetoothGattDescriptor descriptor =
                                            gattCharacteristic.getDescriptor(configDescriptorUuid);
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor);
                                }
                            }
                        }
                    } else {
                        Log.w(TAG, "onServicesDiscovered received: " + status);
                    }
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                              int status) {
                    // The read of the notify characteristic waits for the descriptor write, as
                    // only one GATT operation may be pending at a time.
                    gatt.readCharacteristic(NOTIFY_CHARACTERISTIC);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic characteristic,
                                                 int status) {
                    // Read values are only logged as hex; packet data is parsed only from
                    // notifications.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        final byte[] data = characteristic.getValue();
                        String dataHex = "";
                        for (byte byteValue : data)
                            dataHex = dataHex.concat(String.format("%02x", byteValue));
                        Log.i(TAG, dataHex);
                    } else {
                        Log.i(TAG, ":(");
                    }
                }

                // Left empty; WriteCharacteristic uses WRITE_TYPE_NO_RESPONSE and nothing here
                // waits for the write result.
                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt,
                                                  BluetoothGattCharacteristic characteristic,
                                                  int status) {
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt,
                                                    final BluetoothGattCharacteristic characteristic) {
                    final byte[] data = characteristic.getValue();
                    Log.d(TAG, stringBytes(data));
                    for (byte byteValue : data)
                        fullData.add(byteValue);
                    int size = fullData.size();
                    // 0x5a marks the end of a packet
                    if (fullData.get(size - 1) == 0x5a) {
                        // IdentifyPacket takes the type from byte 5. The branches below handle
                        // current state, workout detail, version detail and acknowledge; any other
                        // type is dropped when the list is cleared.
                        Type.Packet type = PacketParser.IdentifyPacket(fullData);
                        if (type == Type.Packet.ptCurrentState) {
                            // ACTION_GATT_CONNECTED is sent again for each current-state packet,
                            // and CURRENT_STATE_UPDATED only after CurrentState has been filled,
                            // so receivers read fresh values.
                            broadcastUpdate(ACTION_GATT_CONNECTED);
                            PacketParser.ParseCurrentState(fullData);
                            broadcastUpdate(CURRENT_STATE_UPDATED);
                            if (!isNewSoftwareCheck) {
                                isNewSoftwareCheck = true;
                                // The first current-state packet of a connection triggers a single
                                // version-detail request; its reply is handled by the
                                // ptVersionDetail branch.
                                WriteCharacteristic(PacketBuilder.BuildRequestPacket(Type.Packet.ptVersionDetail));

                            }
                        } else if (type == Type.Packet.ptWorkoutDetail) {
                            if (retry > 3) {
                                Log.d(TAG, "onCharacteristicChanged: forcing data in parser");
                                PacketParser.ParseWorkoutDetail(fullData, true);
                                broadcastUpdate(WORKOUT_DETAIL);
                                retry = 0;
                            } else if (PacketParser.ParseWorkoutDetail(fullData, false)) {
                                Log.d(TAG, "onCharacteristicChanged: parsing successful - retry count " + retry);
                                broadcastUpdate(WORKOUT_DETAIL);
                                retry = 0;
                            } else {
                                Log.d(TAG, "onCharacteristicChanged: parsing failed - retry count " + retry);
                                retry++;
                                // The re-request runs 500 ms later on the main looper, outside the
                                // binder thread that delivers callbacks.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skipped once the link has been closed meanwhile.
                                        if (bluetoothGatt != null)
                                            WriteCharacteristic(PacketBuilder.BuildRequestPacket(Type.Packet.ptWorkoutDetail));
                                    }
                                }, 500);
                            }
                        } else if (type == Type.Packet.ptVersionDetail) {
                            isNewSoftware = true;
                            PacketParser.ParseVersionDetail(fullData);
                            // The ASCII date parsed from bytes 13–20 is passed to DBService for
                            // the firmware check.
                            DBService.getInstance(getApplicationContext()).isFwUpToDate(VersionDetail.date);
                        } else if (type == Type.Packet.ptAcknowledge) {
                            PacketParser.ParseAcknowledge(fullData);
                            Log.d(TAG, "onCharacteristicChanged: " + Acknowledge.packetType + " should be 8");
                            // The acknowledgement of a custom workout (the drill) marks the
                            // workout as started, whatever Acknowledge.success holds.
                            if (Acknowledge.packetType == PacketBuilder.CUSTOM_WORKOUT) {
                                workoutInProgress = true;
                                DBService.getInstance(getApplicationContext()).sendToDrillWorkout();
                            }
                        }
                        // Cleared after every complete packet, including unknown types and failed
                        // parses, so the next notification starts a new packet.
                        fullData.clear();
                    }
                }
            };

    /**
     * Hex string with a space after every four bytes, used for logging. For example, bytes 01 02
     * 03 04 05 give "01020304 05"; exactly four bytes give "01020304 " with a trailing space, and
     * an empty array gives "".
     */
    private String stringBytes(byte[] byteArray) {
        String dataHex = "";
        int count = 0;
        for (byte byteValue : byteArray) {
            count++;
            dataHex = dataHex.concat(String.format("%02x", byteValue));
            if (count % 4 == 0) {
                count = 0;
                dataHex = dataHex + " ";
            }
        }
        return dataHex;
    }

    /**
     * The intent carries only the action, with no extras; receivers must read the model classes or
     * the service fields.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action,
                                 final BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Gives clients in the same process the service instance itself, so they can call connect and
     * WriteCharacteristic directly.
     */
    public class LocalBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * A single binder instance, returned by every onBind call.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * The manager is fetched once and kept, while the adapter is fetched again on each call.
     * Returns false if either is unavailable. connect, disconnect, readCharacteristic and
     * setCharacteristicNotification all do nothing until this has set bluetoothAdapter.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as a connection attempt starts; the result arrives later in
     * onConnectionStateChange. If a GATT client already exists, it returns true without
     * reconnecting or changing the address, so connect("A") followed by connect("B") stays on A
     * until close() runs.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        Log.i(TAG, "Device: " + device);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        if (bluetoothGatt == null) {
            // autoConnect is false, so the stack makes a direct connection attempt instead of
            // waiting for the device to appear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Forces a Low Energy link on API 23 and up.
                bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                bluetoothGatt = device.connectGatt(this, false, gattCallback);
            }
            bluetoothDeviceAddress = address;
            mConnectionState = STATE_CONNECTING;
        }
        return true;
    }

    /**
     * Requests disconnection but keeps bluetoothGatt, so connect() keeps returning true without
     * reconnecting until close() clears it.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * Releases the client and nulls the field, so the next connect() creates a fresh one. Repeated
     * calls return early.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public void readCharacteristic() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Uses the notify characteristic found during discovery; the value arrives in
        // onCharacteristicRead and is only logged there.
        bluetoothGatt.readCharacteristic(NOTIFY_CHARACTERISTIC);
    }

    public void setCharacteristicNotification(boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(NOTIFY_CHARACTERISTIC, enabled);
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null, not an empty list, while no GATT client exists.
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }

    /**
     * Sets the no-response write type and the bytes on the shared write characteristic, then
     * returns whether the stack accepted the write. It needs an open client and completed
     * discovery. Both the notification handler and bound clients call it.
     */
    public boolean WriteCharacteristic(byte[] packetBytes) {
        Log.d(TAG, "WriteCharacteristic: ");
        Log.i(TAG, stringBytes(packetBytes));
        WRITE_CHARACTERISTIC.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        WRITE_CHARACTERISTIC.setValue(packetBytes);
        return bluetoothGatt.writeCharacteristic(WRITE_CHARACTERISTIC);
    }
}
