package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent

/** Connection errors, from any logger, that are logged as warnings. */
class SuppressedConnectionErrors(errors: Collection<ErrorInfo> = emptyList()) {
  private val errors = errors.toMutableList()

  operator fun plusAssign(other: SuppressedConnectionErrors) {
    errors += other.errors
  }

  fun match(event: ILoggingEvent): Boolean = event.errors().any { actual -> errors.any { it.matches(actual) } }
}
