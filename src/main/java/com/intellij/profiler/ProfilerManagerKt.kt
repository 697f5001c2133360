/*
 * Maps failures of a profiler-process promise to notifications. A misconfiguration becomes an
 * error with a button that runs the exception's fix. A failed attach is an error, and an
 * already-started profiler is info. A cancelled attach shows nothing. Anything else is an error
 * carrying its message, or a localized default when the message is null.
 */
@file:JvmName("ProfilerManagerKt")

package com.intellij.profiler

import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.AttachCanceledException
import com.intellij.profiler.api.AttachFailedException
import com.intellij.profiler.api.ProfilerAlreadyStartedException
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerTargetProcess
import org.jetbrains.concurrency.Promise

/**
 * Installs error handlers on promises of profiler processes. The handlers report errors as notifications
 * better suited for the IJ UI. Misconfigurations get a bound fix action.
 */
fun <P : ProfilerProcess<out ProfilerTargetProcess>> Promise<P>.installErrorHandlers(project: Project): Promise<P> = onError { err ->
  when (err) {
    is MisConfiguredException -> {
      val userFriendlyMessage = err.userFriendlyMessage
      val fixActionName = err.fixActionName
      // The action captures the project and err, so clicking the button later runs
      // err.fixAction(project) after the promise has already failed.
      ProfilerManager.showStickyError(
        content = userFriendlyMessage,
        project = project,
        anAction = DumbAwareAction.create(fixActionName) { err.fixAction(project) },

        )
    }
    is AttachFailedException -> ProfilerManager.showStickyError(err.userFriendlyMessage, project)
    is ProfilerAlreadyStartedException -> ProfilerManager.showStickyInfo(err.userFriendlyMessage, project)
    is AttachCanceledException -> Unit
    else -> ProfilerManager.showStickyError(err.message ?: profilerMessage("profiler.exceptions.attach.failed"), project)
  }
}
