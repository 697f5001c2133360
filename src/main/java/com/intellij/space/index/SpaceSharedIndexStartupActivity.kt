/*
 * Runs when a project opens; getting the service instance is the whole action, because the lookup
 * creates the project service.
 */
package com.intellij.space.index

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * Starts the project's SpaceSharedIndexService when the project opens, so each load of the project's team-server
 * context rescans its shared indexes.
 */
class SpaceSharedIndexStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    SpaceSharedIndexService.getInstance(project)
  }
}
