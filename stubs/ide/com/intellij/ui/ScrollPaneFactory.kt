// Stand-in for the IDE platform's ScrollPaneFactory
package com.intellij.ui

import com.intellij.ui.components.JBScrollPane
import java.awt.Component
import javax.swing.JScrollPane

object ScrollPaneFactory {
  @JvmStatic fun createScrollPane(view: Component?): JScrollPane = JBScrollPane(view)
  @JvmStatic fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JBScrollPane(view).also { if (withoutBorder) it.border = null }
  @JvmStatic fun createScrollPane(view: Component?, borders: Int): JScrollPane = JBScrollPane(view).also { it.border = SideBorder(null, borders) }
}
