// Stand-in for the IDE platform's application's invokeLater / invokeAndWaitIfNeeded / read-write actions helpers
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) {
  ApplicationManager.getApplication().invokeLater(runnable, modalityState ?: ModalityState.defaultModalityState())
}

fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, runnable: () -> T): T {
  val app = ApplicationManager.getApplication()
  if (app.isDispatchThread) return runnable()
  var result: Result<T>? = null
  app.invokeAndWait({ result = runCatching(runnable) }, modalityState ?: ModalityState.defaultModalityState())
  return result!!.getOrThrow()
}

fun <T> runReadAction(runnable: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable(runnable))

fun <T> runWriteAction(runnable: () -> T): T = ApplicationManager.getApplication().runWriteAction(Computable(runnable))
