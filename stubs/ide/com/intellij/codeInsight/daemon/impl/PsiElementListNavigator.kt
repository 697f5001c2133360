// Stand-in for the IDE platform's PsiElementListNavigator (navigates to one of several elements)
package com.intellij.codeInsight.daemon.impl

import com.intellij.ide.util.DefaultPsiElementCellRenderer
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.psi.NavigatablePsiElement
import javax.swing.JList

object PsiElementListNavigator {
  @JvmStatic
  fun <T : NavigatablePsiElement> navigateOrCreatePopup(targets: Array<T>, title: String, findUsagesTitle: String?, listRenderer: DefaultPsiElementCellRenderer,
                                                        listUpdaterTask: Any?, consumer: com.intellij.util.Consumer<Array<T>>): JBPopup? {
    if (targets.isEmpty()) return null
    if (targets.size == 1) {
      consumer.consume(targets.copyOfRange(0, 1))
      return null
    }
    val list = JList(targets.map { listRenderer.getElementText(it) }.toTypedArray())
    // Consumes on every settled selection change; the real popup acts only on a confirmed choice.
    list.addListSelectionListener { if (!it.valueIsAdjusting && list.selectedIndex >= 0) consumer.consume(targets.copyOfRange(list.selectedIndex, list.selectedIndex + 1)) }
    return JBPopupFactory.getInstance().createComponentPopupBuilder(list, list).setTitle(title).createPopup()
  }
}
