// Stand-in for the IDE platform's GlobalSearchScope: a set of files to search in.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

open class GlobalSearchScope(val project: Project?) {
  companion object {
    @JvmStatic fun allScope(project: Project): GlobalSearchScope = GlobalSearchScope(project)
  }
}
