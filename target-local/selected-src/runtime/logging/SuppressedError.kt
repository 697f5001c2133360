package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent

/** Errors of the logger [loggerName] matching [error] are logged as warnings. */
class SuppressedError(val loggerName: String?, val error: ErrorInfo) {
  fun match(event: ILoggingEvent): Boolean =
    event.loggerName == loggerName && event.errors().any { error.matches(it) }
}
