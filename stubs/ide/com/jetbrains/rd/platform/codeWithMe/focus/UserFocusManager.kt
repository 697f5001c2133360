// Stand-in for the rd platform's user focus manager (com.jetbrains.rd, not available): the tool window the local user works in.
package com.jetbrains.rd.platform.codeWithMe.focus

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class UserFocusManager(val project: Project) {
  @Volatile var currentActiveToolWindowId: String? = null

  companion object {
    @JvmStatic fun getInstance(project: Project): UserFocusManager = project.getService(UserFocusManager::class.java)
  }
}
