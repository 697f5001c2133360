// Stand-in for the IDE platform's ModuleManager: the project's modules, in memory.
package com.intellij.openapi.module

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class ModuleManager(private val project: Project) {
  private val list = CopyOnWriteArrayList<Module>()

  val modules: Array<Module> get() = list.toTypedArray()

  fun newModule(name: String): Module = Module(name, project).also { list += it }

  companion object {
    @JvmStatic fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}
