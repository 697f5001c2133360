// Stand-in for the IDE platform's WorkspaceModel: the project structure (modules ...) as entities; the host fills it.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.storage.EntityStorage
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class WorkspaceModel(val project: Project) {
  private val entities = CopyOnWriteArrayList<Any>()

  val currentSnapshot: EntityStorage get() = EntityStorage(entities.toList())

  fun addEntity(entity: Any) { entities += entity }

  companion object {
    @JvmStatic fun getInstance(project: Project): WorkspaceModel = project.getService(WorkspaceModel::class.java)
  }
}
