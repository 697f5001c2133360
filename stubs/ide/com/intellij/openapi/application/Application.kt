// Stand-in for the IDE platform's Application (the host application)
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Computable
import java.util.concurrent.Future

interface Application : ComponentManager {
  fun invokeLater(runnable: Runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState)
  fun invokeLater(runnable: Runnable, state: ModalityState, expired: java.util.function.BooleanSupplier)
  fun invokeAndWait(runnable: Runnable)
  fun invokeAndWait(runnable: Runnable, state: ModalityState)
  fun executeOnPooledThread(action: Runnable): Future<*>
  fun <T> executeOnPooledThread(action: java.util.concurrent.Callable<T>): Future<T>
  fun runReadAction(action: Runnable)
  fun <T> runReadAction(computation: Computable<T>): T
  fun runWriteAction(action: Runnable)
  fun <T> runWriteAction(computation: Computable<T>): T
  fun assertIsDispatchThread()
  fun isReadAccessAllowed(): Boolean
  fun isWriteAccessAllowed(): Boolean
  val isDispatchThread: Boolean
  val isUnitTestMode: Boolean
  val isHeadlessEnvironment: Boolean
  val isInternal: Boolean
  val isEAP: Boolean
  fun getDefaultModalityState(): ModalityState = ModalityState.defaultModalityState()
}
