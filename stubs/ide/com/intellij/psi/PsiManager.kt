// Stand-in for the IDE platform's PsiManager: the PSI of a project.
package com.intellij.psi

import com.intellij.openapi.project.Project
import java.util.WeakHashMap

class PsiManager private constructor(val project: Project) {
  companion object {
    private val managers = WeakHashMap<Project, PsiManager>()
    @JvmStatic fun getInstance(project: Project): PsiManager = synchronized(managers) { managers.getOrPut(project) { PsiManager(project) } }
  }
}
