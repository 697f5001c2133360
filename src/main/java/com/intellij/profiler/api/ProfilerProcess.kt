/*
 * A session exposes its project, target, configuration and attach time, plus a state that
 * listeners follow. Listeners receive (old, new) state pairs, and stop and terminate end the
 * session in the two ways their comments describe.
 */
package com.intellij.profiler.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.configurations.ProfilerConfigurationState

/**
 * A profiling session of [targetProcess].
 */
interface ProfilerProcess<out TargetProcess : ProfilerTargetProcess> : Disposable {
  val project: Project
  val targetProcess: TargetProcess
  val profilerConfiguration: ProfilerConfigurationState
  val attachedTimestamp: Long

  val state: ProfilerState

  /**
   * Defaults to true; implementations override it to refuse stopping.
   */
  fun canBeStopped(): Boolean = true

  /** Stops profiling and reads the data. */
  fun stop(): Boolean

  /** Detaches without reading the data. */
  fun terminate(): Boolean

  /** Starts telling listeners the state changes, the ones so far included. */
  fun startNotify()

  /**
   * Listeners get the old state first and the new state second; RunningNowRemover relies on this
   * order.
   */
  fun addStateChangedListener(listener: (ProfilerState, ProfilerState) -> Unit)

  /**
   * Needs the same function instance that was added, because a separate lambda with the same body
   * is not equal to it.
   */
  fun removeStateChangedListener(listener: (ProfilerState, ProfilerState) -> Unit)
}
