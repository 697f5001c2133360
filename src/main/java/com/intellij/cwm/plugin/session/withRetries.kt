/*
 * Retry helper, declared as an extension on HostSession's companion, that logs every failed
 * attempt except the last.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Runs [action] up to [attempts] times, [delaySeconds] apart, until it does not fail; the last failure is thrown. */
suspend fun <T> HostSession.Companion.withRetries(delaySeconds: Double, attempts: Int, action: suspend () -> T): T {
  // With attempts 3 the action runs twice here and once below; attempts of 1 or less run it once,
  // without retry.
  repeat(attempts - 1) { attempt ->
    try {
      return action()
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown at once and never retried.
      throw e
    }
    catch (e: Exception) {
      Logger.getInstance(HostSession::class.java).warn("attempt ${attempt + 1} of $attempts failed: ${e.message}")
      // A delaySeconds of 1.5 waits 1500 ms.
      delay((delaySeconds * 1000).toLong())
    }
  }
  return action()
}
