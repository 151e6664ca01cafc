package bluetooth

/**
 * The link to the watch as the prironex.ui.main helpers see it: one message per send.
 */
interface BtConnection {
    fun send(msg: String)
}
