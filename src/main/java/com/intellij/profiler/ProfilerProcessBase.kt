/*
 * Tracks a profiler's lifecycle state and delivers each state transition, as an old/new pair, to
 * registered listeners on one sequential background executor. Transitions made before startNotify
 * are queued in pendingEvents and flushed in order when startNotify runs; later transitions are
 * submitted directly. One ReentrantLock guards myState, pendingEvents and startNotified, so
 * queuing and flushing cannot interleave. After dispose sets Disposed, further state changes are
 * ignored and the executor is shut down.
 */
package com.intellij.profiler

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.progress.util.ProgressIndicatorBase
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.Attached
import com.intellij.profiler.api.Disposed
import com.intellij.profiler.api.Inactive
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerState
import com.intellij.profiler.api.ProfilerTargetProcess
import com.intellij.profiler.api.Terminated
import com.intellij.util.concurrency.SequentialTaskExecutor
import org.jetbrains.annotations.TestOnly
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class ProfilerProcessBase<TargetProcess : ProfilerTargetProcess>(
  override val project: Project,
  override val targetProcess: TargetProcess
) : ProfilerProcess<TargetProcess> {
  /**
   * Being sequential, the executor delivers notifications in the order they were submitted.
   */
  private var eventsBroadcaster: ExecutorService = SequentialTaskExecutor.createSequentialApplicationPoolExecutor("ProfilerProcessEventsBroadcaster")
  private val pendingEvents = ArrayList<StateTransition>()
  /**
   * Set once by startNotify; a second call logs an error and returns without flushing again.
   */
  private var startNotified = false

  private var myState: ProfilerState = Inactive
  private val lock = ReentrantLock()

  override val state: ProfilerState get() = myState

  protected abstract val LOG: Logger

  init {
    // This runs during construction, while startNotified is still false, so the Inactive ->
    // Attached transition always waits in pendingEvents until startNotify.
    changeStateAndNotifyAsync(Attached)
  }

  protected fun initTargetProcessLifecycleListener(handler: ProcessHandler) {
    handler.addProcessListener(object : ProcessAdapter() {
      override fun processTerminated(event: ProcessEvent) {
        onTargetProcessTerminated()
      }
    }, this)
  }

  protected fun runUnderDumpReadIndicator(process: (ProgressIndicator) -> Unit) {
    object : Task.Backgroundable(project, profilerMessage("profiler.state.reading.data")) {
      override fun run(indicator: ProgressIndicator) {
        process(indicator)
      }
    }.queue()
  }

  protected abstract fun onTargetProcessTerminated()

  protected val dumpReadIndicator = ProgressIndicatorBase()

  protected open fun doStop(): Boolean {
    return true
  }

  override fun stop(): Boolean {
    if (!canBeStopped()) return false
    // Logger.assertTrue logs an error and returns false when the condition fails, so doStop is
    // only reached from Attached.
    if (!LOG.assertTrue(state == Attached, "Profiler is in $state state. Should be in 'ATTACHED' state.")) return false
    return doStop()
  }

  override fun startNotify() {
    lock.withLock {
      if (startNotified) {
        LOG.error("startNotify() was already called")
        return
      }

      startNotified = true
      // snapshot: pendingEvents is cleared below before the broadcaster runs
      val events = pendingEvents.toList()
      eventsBroadcaster.submit {
        for (e in events) {
          notifyListeners(e)
        }
      }
      pendingEvents.clear()
    }
  }

  protected fun changeStateAndNotifyAsync(newState: ProfilerState) {
    lock.withLock {
      // Once disposed, no transition is recorded, queued or broadcast.
      if(myState is Disposed) return

      // For example, terminating from Attached records Attached -> Terminated before myState
      // changes.
      val event = StateTransition(myState, newState)
      myState = newState

      if (startNotified) {
        eventsBroadcaster.submit { notifyListeners(event) }
      }
      else {
        pendingEvents.add(event)
      }
    }
  }

  private val stateChangedListeners = CopyOnWriteArrayList<(ProfilerState, ProfilerState) -> Unit>()

  override fun addStateChangedListener(listener: (ProfilerState, ProfilerState) -> Unit) {
    stateChangedListeners.add(listener)
  }

  override fun removeStateChangedListener(listener: (ProfilerState, ProfilerState) -> Unit) {
    stateChangedListeners.remove(listener)
  }

  override fun terminate(): Boolean {
    // Returns false without side effects if the state reports itself as not active.
    if (!state.isActive) return false
    dumpReadIndicator.run {
      if (!isCanceled) cancel()
    }
    // onTerminateCalled runs on a pooled thread, so it has no ordering guarantee relative to the
    // Terminated notification below.
    ApplicationManager.getApplication().executeOnPooledThread(::onTerminateCalled)
    changeStateAndNotifyAsync(Terminated)
    return true
  }

  protected open fun onTerminateCalled() {
  }

  override fun dispose() {
    lock.withLock {
      if (myState is Disposed) return
      myState = Disposed
      // shutdownNow discards notifications still queued on the executor, so listeners may never
      // see them.
      eventsBroadcaster.shutdownNow()
      pendingEvents.clear()
    }
    // This runs outside the lock; CopyOnWriteArrayList lets a broadcast already in progress keep
    // iterating its own snapshot.
    stateChangedListeners.clear()
    dumpReadIndicator.run {
      if (!isCanceled) cancel()
    }
  }

  private data class StateTransition(val old: ProfilerState, val new: ProfilerState)

  private fun notifyListeners(state: StateTransition) {
    LOG.info("notifyStateChangedAsync: ${state.old} -> ${state.new}")
    /**
     * Iteration uses a snapshot of the list, so listeners added or removed during this pass do not
     * affect it.
     */
    for (listener in stateChangedListeners) {
      listener(state.old, state.new)
    }
  }

  @TestOnly
  fun setEventsBroadcastingExecutorService(executorService: ExecutorService) {
    eventsBroadcaster = executorService
  }
}
