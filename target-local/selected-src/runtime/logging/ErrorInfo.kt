package runtime.logging

/**
 * An error by class name and message. As a pattern it matches errors of the same class whose
 * message contains its [message] (any message when null).
 */
data class ErrorInfo(val className: String, val message: String?) {
  fun matches(error: ErrorInfo): Boolean =
    className == error.className && (message == null || error.message?.contains(message) == true)
}

/** The errors an event's throwable stands for: each cause, and each cause as its superclasses. */
internal fun ch.qos.logback.classic.spi.ILoggingEvent.errors(): Sequence<ErrorInfo> =
  (throwableProxy?.allCauses ?: emptySequence()).flatMap { cause ->
    sequenceOf(cause.error) + ((cause as? ch.qos.logback.classic.spi.ThrowableProxy)?.superErrors ?: emptySequence())
  }
