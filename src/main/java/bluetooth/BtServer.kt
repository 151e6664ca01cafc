package bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import com.melvilia.airinteractphone.tools.Logger
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

/**
 * The phone's side of the watch link: an RFCOMM server on [uuid]. Messages travel both ways as
 * one line of TransferData JSON each.
 */
class BtServer(private val adapter: BluetoothAdapter, private val listener: BtMessageListener) : BtConnection {

    var uuid: String = ""

    var serverSocket: BluetoothServerSocket? = null
        private set
    private var socket: BluetoothSocket? = null
    private var output: OutputStream? = null

    /**
     * Listens on [uuid] and serves one watch until the link drops. A later run replaces the
     * earlier listener and link without reporting them as dropped.
     */
    val acceptTask = Runnable {
        try {
            val server = synchronized(this) {
                closeSockets()
                adapter.listenUsingRfcommWithServiceRecord(NAME, UUID.fromString(uuid)).also { serverSocket = it }
            }
            val client = server.accept()
            synchronized(this) {
                if (serverSocket !== server) {
                    client.close()
                    return@Runnable
                }
                server.close()
                serverSocket = null
                socket = client
                output = client.outputStream
            }
            listener.onBtMessage(3, null)
            readMessages(client)
        } catch (e: Exception) {
            // IOException, or a UUID text that does not parse
            Logger.d("BtServer listen: $e")
        }
    }

    private fun readMessages(client: BluetoothSocket) {
        try {
            client.inputStream.bufferedReader().forEachLine { line ->
                if (line.isNotBlank()) listener.onBtMessage(4, line)
            }
        } catch (e: IOException) {
            Logger.d("BtServer read: $e")
        }
        val dropped = synchronized(this) {
            (socket === client).also { if (it) closeSockets() }
        }
        if (dropped) listener.onBtMessage(1, null)
    }

    @Synchronized
    override fun send(msg: String) {
        val out = output ?: return
        try {
            out.write((msg + "\n").toByteArray())
            out.flush()
        } catch (e: IOException) {
            Logger.d("BtServer send: $e")
        }
    }

    @Synchronized
    fun close() {
        closeSockets()
    }

    private fun closeSockets() {
        val oldServer = serverSocket
        val oldSocket = socket
        serverSocket = null
        socket = null
        output = null
        try {
            oldServer?.close()
            oldSocket?.close()
        } catch (e: IOException) {
            Logger.d("BtServer close: $e")
        }
    }

    companion object {
        private const val NAME = "WatchLink"
    }
}
