/*
 * Lets a profiler act as a target in the debugger attach flow. attachDebugSession ignores the host
 * and process info and runs attachProfilerSession. That method attaches on a pooled thread and, by
 * default, opens a tab in the profiler tool window on success.
 */
package com.intellij.profiler.api

import com.intellij.execution.process.ProcessInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.profiler.installErrorHandlers
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.xdebugger.attach.XAttachDebugger
import com.intellij.xdebugger.attach.XAttachHost

import org.jetbrains.concurrency.Promise

interface XLocalAttachProfiler : XAttachDebugger {

  val profilerDisplayName: String

  override fun getDebuggerDisplayName() = profilerDisplayName

  val targetProcess: AttachableTargetProcess

  fun attachProfiler(project: Project): Promise<out ProfilerProcess<out AttachableTargetProcess>>

  override fun attachDebugSession(project: Project, attachHost: XAttachHost, processInfo: ProcessInfo) {
    attachProfilerSession(project)
  }

  fun attachProfilerSession(
    project: Project,
    runOnSuccess: (ProfilerProcess<*>) -> Unit = {
      ProfilerToolWindowManager.getInstance(project).addProfilerProcessTab(it, true)
    }
  ) {
    // The attach runs off the calling thread, and error handlers are installed on the promise.
    // runOnSuccess runs only when the promise succeeds.
    ApplicationManager.getApplication().executeOnPooledThread {
      attachIfNotAlreadyAttached(project).installErrorHandlers(project).onSuccess {
        runOnSuccess(it)
      }
    }
  }

}
