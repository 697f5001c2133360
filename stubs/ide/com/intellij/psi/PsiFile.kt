// Stand-in for the IDE platform's PsiFile
package com.intellij.psi

interface PsiFile : PsiElement {
  val virtualFile: com.intellij.openapi.vfs.VirtualFile?
  val name: String
}
