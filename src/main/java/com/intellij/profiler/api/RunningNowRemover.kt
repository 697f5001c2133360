/*
 * Acts as a state listener on one session and does its work once.
 */
package com.intellij.profiler.api

/**
 * Forgets the attached process once its session is no longer active, so it can be attached again.
 */
internal class RunningNowRemover(private val profilerProcess: ProfilerProcess<AttachableTargetProcess>) : (ProfilerState, ProfilerState) -> Unit {
  override fun invoke(oldState: ProfilerState, newState: ProfilerState) {
    if (oldState.isActive && !newState.isActive) {
      // The two-argument remove drops the entry only while it still maps to this same target, so a
      // newer attach to the same pid stays in place.
      runningNow.remove(profilerProcess.targetProcess.pid, profilerProcess.targetProcess)
      // After removing itself, the listener ignores later transitions, such as Terminated to
      // Disposed.
      profilerProcess.removeStateChangedListener(this)
    }
  }
}
