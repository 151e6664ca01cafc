package bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Holds the phone's Bluetooth adapter, taken from the system BluetoothManager.
 */
class BtAdapterHolder(context: Context) {

    val bluetoothAdapter: BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    companion object {
        var instance: BtAdapterHolder? = null
    }
}
