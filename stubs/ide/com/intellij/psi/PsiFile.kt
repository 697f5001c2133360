// Stand-in for the IDE platform's PsiFile: a parsed file of a project.
package com.intellij.psi

interface PsiFile : PsiElement {
  val virtualFile: com.intellij.openapi.vfs.VirtualFile?
  val name: String
  val project: com.intellij.openapi.project.Project
}
