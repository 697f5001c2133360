// Stand-in for the IDE platform's ProjectRootManager: the project SDK.
package com.intellij.openapi.roots

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

@Service(Service.Level.PROJECT)
class ProjectRootManager(val project: Project) {
  /**
   * Plain field; the platform's setter also announces SDK changes.
   */
  var projectSdk: Sdk? = null

  companion object {
    @JvmStatic fun getInstance(project: Project): ProjectRootManager = project.getService(ProjectRootManager::class.java)
  }
}
