// Stand-in for the IDE platform's ProcessHandler (a started process and its listeners)
package com.intellij.execution.process

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

abstract class ProcessHandler : com.intellij.openapi.util.UserDataHolderBase() {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()
  @Volatile var isProcessTerminated: Boolean = false
    private set
  @Volatile var exitCode: Int? = null
    private set

  fun addProcessListener(listener: ProcessListener) { listeners.add(listener) }
  fun addProcessListener(listener: ProcessListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }
  fun removeProcessListener(listener: ProcessListener) { listeners.remove(listener) }

  private val terminated = CountDownLatch(1)

  open fun startNotify() = listeners.forEach { it.startNotified(ProcessEvent(this)) }

  fun notifyTextAvailable(text: String, outputType: com.intellij.openapi.util.Key<*>) =
    listeners.forEach { it.onTextAvailable(ProcessEvent(this, text), outputType) }

  /** Waits until the process has ended and the listeners were told. */
  fun waitFor(): Boolean = runCatching { terminated.await() }.isSuccess

  fun waitFor(timeoutInMilliseconds: Long): Boolean = runCatching { terminated.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS) }.getOrDefault(false)

  /**
   * This stub returns null by default; the platform declares this method abstract.
   */
  open fun getProcessInput(): OutputStream? = null

  protected abstract fun destroyProcessImpl()
  protected abstract fun detachProcessImpl()
  abstract fun detachIsDefault(): Boolean

  /** Between a destroy request and the end of the process. */
  @Volatile var isProcessTerminating: Boolean = false
    private set

  /**
   * This stub calls destroyProcessImpl on every call, even after termination, and never fires
   * processWillTerminate; the platform tells listeners first and destroys only a running process.
   */
  fun destroyProcess() { if (!isProcessTerminated) isProcessTerminating = true; destroyProcessImpl() }
  fun detachProcess() = detachProcessImpl()

  protected fun notifyProcessTerminated(exitCode: Int) {
    if (isProcessTerminated) return
    this.exitCode = exitCode
    isProcessTerminated = true
    isProcessTerminating = false
    listeners.forEach { it.processTerminated(ProcessEvent(this, null, exitCode)) }
    terminated.countDown()
  }
}
