package runtime.utils

import libraries.klogging.KLogger
import org.joda.time.Duration

public inline fun <T> measureTimeMillisAndLog(opName: String, log: KLogger, printStartMsg: Boolean = false,
                                              block: () -> T): T {
    val start = System.currentTimeMillis()
    if (printStartMsg)
        log.debug("$opName. Started.")
    val res = block()
    val ms = System.currentTimeMillis() - start

    // Milliseconds are shown as seconds, e.g. 1234 ms logs "1.234s".
    log.debug("$opName took ${String.format("%.3f", ms / 1000.toDouble())}s")

    return res
}

public inline fun <T> measureTimeMillisAndLog(opName: String, log: KLogger, block: () -> T): T {
    val start = System.currentTimeMillis()
    val res = block()
    val ms = System.currentTimeMillis() - start

    log.debug("$opName took ${String.format("%.3f", ms / 1000.toDouble())}s")

    return res
}

public inline fun <T> measureAndReturn(
    afterAction: (Long) -> Unit = {},
    action: () -> T
): T {
    val start = System.currentTimeMillis()
    val res = action()
    val ms = System.currentTimeMillis() - start
    afterAction(ms)
    return res
}

public inline fun <T> measureAndReturn(
    beforeAction: () -> Unit = {},
    afterAction: (Long) -> Unit = {},
    action: () -> T
): T {
    // The clock starts before beforeAction, so the reported time includes beforeAction as well as
    // action.
    val start = System.currentTimeMillis()
    beforeAction()
    val res = action()
    val ms = System.currentTimeMillis() - start
    afterAction(ms)
    return res
}

public inline fun <T> measureAndReturn(body: () -> T): TimedValue<T> {
    val start = System.currentTimeMillis()
    val result = body()
    // Joda Duration built from elapsed milliseconds, paired with the block's result.
    return TimedValue(Duration(System.currentTimeMillis() - start), result)
}
