package bluetooth

/**
 * Reports from BtServer, called on its worker thread: 1 = link dropped, 3 = connected,
 * 4 = one received message (TransferData JSON).
 */
interface BtMessageListener {
    fun onBtMessage(type: Int, msg: String?)
}
