// Stand-in for the IDE platform's PsiFile: a parsed file of a project.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiFile {
  val project: Project
  val virtualFile: VirtualFile?
}
