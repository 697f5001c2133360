package libraries.klogging

/**
 * A key of the logging MDC; [id] is the key name.
 */
open class MDCKey(val id: String)
