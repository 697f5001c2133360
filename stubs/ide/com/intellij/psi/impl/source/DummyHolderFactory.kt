// Stand-in for the IDE platform's DummyHolderFactory: an empty PSI holder, for code that needs some element.
package com.intellij.psi.impl.source

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

object DummyHolderFactory {
  @JvmStatic fun createHolder(manager: PsiManager, context: PsiElement?): PsiElement = DummyHolder(manager, context)

  private class DummyHolder(val manager: PsiManager, val context: PsiElement?) : PsiElement {
    override val textOffset: Int get() = 0
    override val containingFile: PsiFile? get() = context?.containingFile
    override fun getText(): String = ""
  }
}
