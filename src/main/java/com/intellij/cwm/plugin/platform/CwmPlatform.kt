/*
 * Project-level holder whose connectionManager is created with the instance and never replaced.
 */
package com.intellij.cwm.plugin.platform

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.q.t

/**
 * The project's Code With Me backend: the manager of its guests' connections.
 */
class CwmPlatform {
  val connectionManager = t()

  companion object {
    // Resolved through the project's service container.
    fun getInstance(project: Project): CwmPlatform = project.service()
  }
}
