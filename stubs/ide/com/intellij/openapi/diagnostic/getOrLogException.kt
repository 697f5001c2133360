// Stand-in for the IDE platform's Result.getOrLogException: the value, or null with the failure logged.
package com.intellij.openapi.diagnostic

import kotlin.coroutines.cancellation.CancellationException

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { e ->
  if (e is CancellationException) throw e
  logger.error(e)
}.getOrNull()
