// Stand-in for the IDE platform's PsiFile
package com.intellij.psi

import com.intellij.openapi.project.Project

interface PsiFile : PsiElement {
  val virtualFile: com.intellij.openapi.vfs.VirtualFile?
  val name: String
  val project: Project
}
