// Stand-in for the IDE platform's Logger.errorIfNotMessage: logs errors except cancellations.
package org.jetbrains.concurrency

import com.intellij.openapi.diagnostic.Logger
import kotlin.coroutines.cancellation.CancellationException

fun Logger.errorIfNotMessage(e: Throwable): Boolean {
  // The platform's version also leaves control-flow exceptions unlogged.
  if (e is CancellationException) return false
  error(e)
  return true
}
