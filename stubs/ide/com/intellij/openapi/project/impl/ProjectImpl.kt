// Stand-in for the IDE platform's a project (its services and base directory)
package com.intellij.openapi.project.impl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.serviceContainer.ComponentManagerImpl

open class ProjectImpl(private val name: String, private val basePath: String?) :
  ComponentManagerImpl(ApplicationManager.getApplication() as ComponentManagerImpl), Project {

  override fun getName(): String = name
  override fun getBasePath(): String? = basePath
  @Deprecated("use basePath")
  override fun getBaseDir(): VirtualFile? = basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) }
  override fun isOpen(): Boolean = !isDisposed && this in ProjectManager.getInstance().openProjects
  override fun toString(): String = "Project(name=$name)"

  override fun dispose() {
    ProjectManager.getInstance().closeProject(this)
    super.dispose()
  }
}
