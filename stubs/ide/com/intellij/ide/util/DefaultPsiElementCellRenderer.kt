// Stand-in for the IDE platform's DefaultPsiElementCellRenderer
package com.intellij.ide.util

import com.intellij.psi.PsiElement
import javax.swing.DefaultListCellRenderer

open class DefaultPsiElementCellRenderer : DefaultListCellRenderer() {
  fun getElementText(element: PsiElement): String = (element as? com.intellij.psi.NavigatablePsiElement)?.name ?: element.toString()
}
