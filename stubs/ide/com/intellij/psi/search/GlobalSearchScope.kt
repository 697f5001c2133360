// Stand-in for the IDE platform's GlobalSearchScope: a set of files to search in.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

open class GlobalSearchScope(val project: Project?) {
  /** The stand-in's projects have no excluded or library roots: every file is in scope. */
  open fun contains(file: com.intellij.openapi.vfs.VirtualFile): Boolean = true

  companion object {
    @JvmStatic fun allScope(project: Project): GlobalSearchScope = GlobalSearchScope(project)
    /**
     * In this stub everythingScope is the same as allScope. The platform's everything scope also
     * covers files outside the project and its libraries.
     */
    @JvmStatic fun everythingScope(project: Project): GlobalSearchScope = GlobalSearchScope(project)
  }
}
