// Stand-in for the IDE platform's PsiElement (an element of a source file; the stand-in has no sources)
package com.intellij.psi

interface PsiElement {
  val textOffset: Int
  val containingFile: PsiFile?
  fun getText(): String?
}
