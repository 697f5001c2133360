/*
 * Builds log lines from parts: RichLogRecord appends plain values as text and lets RichLoggable
 * values write themselves. richDebug builds a record only when debug is on, and the group
 * functions keep a per-thread depth to indent trace lines.
 */
package libraries.klogging

/**
 * A value that writes itself into a [RichLogRecord] when logged.
 */
interface RichLoggable {
    fun RichLogRecord.richLog() {
        +this@RichLoggable.toString()
    }
}

/**
 * Collects the parts of one log line: `+part` appends text or a loggable value.
 */
class RichLogRecord {
    private val text = StringBuilder()

    operator fun Any?.unaryPlus() {
        // A RichLoggable may itself add parts with +; other values go through
        // StringBuilder.append, so null appears as null.
        if (this is RichLoggable) richLog() else text.append(this)
    }

    override fun toString(): String = text.toString()
}

/**
 * Logs a record built by [build] at debug level, only for a named value and when debug is on.
 */
inline fun KLogger.richDebug(name: String?, build: RichLogRecord.(String) -> Unit) {
    if (name != null && isDebugEnabled) {
        debug(RichLogRecord().apply { build(name) }.toString())
    }
}

private val groupLog = KLoggers.logger("LogGroup")

private val groupDepth = ThreadLocal.withInitial { 0 }

/**
 * Opens a named group of log lines; lines logged in it are nested until [logGroupEnd].
 */
fun logGroupStart(label: String, collapsed: Boolean = false) {
    groupDepth.set(groupDepth.get() + 1)
    // From depth 0, starting A prints "> A" unindented, and a nested start B then prints "  > B"
    // with two leading spaces.
    if (groupLog.isTraceEnabled) groupLog.trace("${"  ".repeat(groupDepth.get() - 1)}> $label${if (collapsed) " (collapsed)" else ""}")
}

fun logGroupEnd(label: String) {
    val depth = groupDepth.get()
    if (groupLog.isTraceEnabled) groupLog.trace("${"  ".repeat(maxOf(depth - 1, 0))}< $label")
    // Clamped at 0 so an unmatched end cannot make later indents negative; depth changes even when
    // trace is off.
    groupDepth.set(maxOf(depth - 1, 0))
}
