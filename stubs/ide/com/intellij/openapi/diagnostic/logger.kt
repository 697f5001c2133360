// Stand-in for the IDE platform's logger<T>() helpers
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled()) debug(lazyMessage(), null)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled()) debug(lazyMessage(), null)
}

/**
 * Logs cancellations too; the platform rethrows them.
 */
fun <T> Logger.runAndLogException(runnable: () -> T): T? = try {
  runnable()
} catch (e: Exception) {
  error(e); null
}
