package bluetooth

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One shared pool for blocking Bluetooth work. Its threads are daemons, so a listener still
 * waiting for a watch never keeps the process alive.
 */
class ThreadPool private constructor() {

    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "bt-pool").apply { isDaemon = true }
    }

    companion object {
        private val pool = ThreadPool()

        @JvmStatic
        fun getInstance(): ThreadPool = pool
    }
}
