package runtime

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes daemon threads named [prefix] followed by a running number.
 */
class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val counter = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, prefix + counter.incrementAndGet()).apply { isDaemon = true }
}
