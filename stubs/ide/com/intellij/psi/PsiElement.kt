// Stand-in for the IDE platform's PsiElement (an element of a source file; the stand-in has no sources)
package com.intellij.psi

interface PsiElement {
  val textOffset: Int
  val containingFile: PsiFile?
  val navigationElement: PsiElement? get() = this
  val isValid: Boolean get() = true
  fun getText(): String?
}
