// Stand-in for the IDE platform's ComponentUtil
package com.intellij.ui

import java.awt.Component
import javax.swing.JScrollPane
import javax.swing.JViewport
import javax.swing.SwingUtilities

object ComponentUtil {
  @JvmStatic fun <T> getParentOfType(cls: Class<out T>, c: Component?): T? {
    var p = c
    while (p != null) {
      if (cls.isInstance(p)) @Suppress("UNCHECKED_CAST") return p as T
      p = p.parent
    }
    return null
  }
  @JvmStatic fun getScrollPane(c: Component?): JScrollPane? = getParentOfType(JScrollPane::class.java, c)
  @JvmStatic fun getViewport(c: Component?): JViewport? = getParentOfType(JViewport::class.java, c)
  @JvmStatic fun getWindow(c: Component?): java.awt.Window? = c?.let { SwingUtilities.getWindowAncestor(it) }
}
