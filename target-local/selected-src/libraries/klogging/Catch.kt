package libraries.klogging

/**
 * Runs [body]; an exception is logged as an error and null is returned.
 */
inline fun <T> KLogger.catch(body: () -> T): T? = catch({ "Exception caught" }, body)
