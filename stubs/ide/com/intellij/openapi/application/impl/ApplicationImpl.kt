// Stand-in for the IDE platform's the application (services, extension points, EDT access)
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Computable
import com.intellij.serviceContainer.ComponentManagerImpl
import java.awt.GraphicsEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.function.BooleanSupplier
import javax.swing.SwingUtilities
import kotlin.concurrent.read
import kotlin.concurrent.write

open class ApplicationImpl(
  override val isUnitTestMode: Boolean = false,
  override val isInternal: Boolean = false,
) : ComponentManagerImpl(null), Application {
  private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  private val lock = ReentrantReadWriteLock()

  init {
    ApplicationManager.setApplication(this)
  }

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  /**
   * Ignores the modality state and runs in Swing queue order; the platform holds the runnable
   * until that modality allows it.
   */
  override fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)
  override fun invokeLater(runnable: Runnable, state: ModalityState, expired: BooleanSupplier) =
    SwingUtilities.invokeLater { if (!expired.asBoolean) runnable.run() }

  override fun invokeAndWait(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  override fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)
  override fun executeOnPooledThread(action: Runnable): Future<*> = pool.submit(action)
  override fun <T> executeOnPooledThread(action: Callable<T>): Future<T> = pool.submit(action)
  override fun runReadAction(action: Runnable) = lock.read { action.run() }
  override fun <T> runReadAction(computation: Computable<T>): T = lock.read { computation.compute() }
  override fun runWriteAction(action: Runnable) = lock.write { action.run() }
  override fun <T> runWriteAction(computation: Computable<T>): T = lock.write { computation.compute() }
  override fun assertIsDispatchThread() = check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only" }
  override fun isReadAccessAllowed(): Boolean = isDispatchThread || lock.readLockCount > 0 || lock.isWriteLockedByCurrentThread
  override fun isWriteAccessAllowed(): Boolean = lock.isWriteLockedByCurrentThread
  override val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()
  override val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()
  /**
   * Always false here; the platform takes it from the build's application info.
   */
  override val isEAP: Boolean get() = false

  override fun dispose() {
    super.dispose()
    pool.shutdownNow()
    ApplicationManager.setApplication(null)
  }
}
