package runtime.utils

import java.io.IOException
import java.net.ServerSocket
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val log: KLogger = KLoggers.logger()

fun selectFreePort(startFrom: Int = 60_000, maxPort: Int = 65535): Int {

    val range = startFrom..maxPort

    return measureTimeMillisAndLog("Selection of free port in range '$range'", log) {
        // A random start spreads callers across the range; from there ports are tried upwards,
        // wrapping from last to first, each at most once.
        var port = range.random()

        repeat(range.count()) {
            try {
                ServerSocket(port).use { return@measureTimeMillisAndLog port }
            } catch (e: IOException) {

                port = if (port == range.last) {
                    range.first
                } else {
                    port + 1
                }
            }
        }

        throw IllegalStateException("No free port found in range '$range'")
    }
}
