/*
 * A project service that relays build statuses over one shared signal. fire delivers each status
 * to every subscriber, and adviseWithId filters so that a handler sees only statuses whose taskId
 * equals its own.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

/**
 * Build events of the backend's external system tasks (Gradle, Maven ...), by task id.
 */
@Service(Service.Level.PROJECT)
class ThinClientExternalSystemHost(val project: Project) {
  class BuildStatus(val taskId: String, val buildEvent: BuildEventModel)

  class BuildStatusSource {
    private val signal = Signal<BuildStatus>()

    fun fire(status: BuildStatus) = signal.fire(status)

    /**
     * The subscription ends with lifetime; for example, a handler advised with "t1" ignores a
     * status fired for "t2".
     */
    fun adviseWithId(lifetime: Lifetime, taskId: String, handler: (BuildStatus) -> Unit) =
      signal.advise(lifetime) { if (it.taskId == taskId) handler(it) }
  }

  val onStatusChangeBuild = BuildStatusSource()
}
