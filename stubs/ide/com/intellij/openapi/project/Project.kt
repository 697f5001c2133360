// Stand-in for the IDE platform's Project (an open project)
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.vfs.VirtualFile

interface Project : ComponentManager {
  fun getName(): String
  fun getBasePath(): String?
  @Deprecated("use basePath") fun getBaseDir(): VirtualFile?
  fun getLocationHash(): String = getName()
  fun isOpen(): Boolean
  fun isDefault(): Boolean = false
  fun isInitialized(): Boolean = isOpen()
}
