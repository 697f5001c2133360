/*
 * Tracks which process ids currently have a profiler attached, using a shared concurrent map from
 * pid to target. A pid is recorded as soon as attaching starts and is dropped if the attach
 * promise fails. Once a profiler process exists, a RunningNowRemover is registered as its state
 * listener. isProfilerAttached and attachIfNotAlreadyAttached both read the same map.
 */
package com.intellij.profiler.api

import com.intellij.openapi.project.Project
import com.intellij.profiler.profilerMessage
import java.util.concurrent.ConcurrentHashMap
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

fun attachFailedCantGrubPid(target: AttachableTargetProcess) = AttachFailedException(profilerMessage("profiler.cant.grub.pid", target.pid))
fun attachFailedTimeout(target: AttachableTargetProcess) = AttachFailedException(profilerMessage("profiler.attach.timeout", target.pid))
fun unsupportedOS() = AttachFailedException(profilerMessage("profiler.exceptions.unsupported.os"))
fun cannotInstrumentTranslatedProcess() = AttachFailedException(profilerMessage("profiler.cannot.instrument.translated.processes"))

internal val runningNow = ConcurrentHashMap<Int, AttachableTargetProcess>()

/**
 * If the pid is already recorded, this returns a rejected promise carrying the stored target.
 * Otherwise it registers the pid before the attach finishes, so a second call during attaching is
 * also rejected.
 */
fun XLocalAttachProfiler.attachIfNotAlreadyAttached(project: Project): Promise<out ProfilerProcess<out ProfilerTargetProcess>> {
  runningNow[targetProcess.pid]?.let {
    return Promises.rejectedPromise(ProfilerAlreadyStartedException(it))
  }
  val attachProfiler = attachProfiler(project)
  registerRunningProfilerProcess(targetProcess, attachProfiler)
  return attachProfiler
}

fun <P : ProfilerProcess<out AttachableTargetProcess>>
  registerRunningProfilerProcess(profilerProcess: P) {
  runningNow[profilerProcess.targetProcess.pid] = profilerProcess.targetProcess
  profilerProcess.addStateChangedListener(RunningNowRemover(profilerProcess))
}

fun <P : ProfilerProcess<out AttachableTargetProcess>>
  /**
   * The pid is recorded before the promise settles and is removed again on error. On success, a
   * state listener is attached to the resulting process.
   */
  registerRunningProfilerProcess(target: AttachableTargetProcess, attachingPromise: Promise<P>) : Promise<P> {
    runningNow[target.pid] = target
    return attachingPromise
      .onError { runningNow.remove(target.pid) }
      .onSuccess { it.addStateChangedListener(RunningNowRemover(it)) }
}

fun isProfilerAttached(pid : Int) : Boolean {
  return runningNow.containsKey(pid)
}
