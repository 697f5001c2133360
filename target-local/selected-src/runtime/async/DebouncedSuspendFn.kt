package runtime.async

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/**
 * A function that waits [delayMillis] before calling [f]; a call overtaken by a newer one during the wait is
 * cancelled instead.
 */
fun <T, R> debouncedSuspendFn(delayMillis: Int, f: suspend (T) -> R): suspend (T) -> R {
    val latest = AtomicLong()
    return { arg ->
        val call = latest.incrementAndGet()
        delay(delayMillis.toLong())
        if (latest.get() != call) throw CancellationException("Overtaken by a newer call")
        f(arg)
    }
}
