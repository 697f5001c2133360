// Stand-in for the IDE platform's ProcessCanceledException
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException

open class ProcessCanceledException(cause: Throwable? = null) : java.util.concurrent.CancellationException(cause?.message), ControlFlowException {
  init {
    if (cause != null) initCause(cause)
  }
}
