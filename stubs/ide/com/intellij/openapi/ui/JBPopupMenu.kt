// Stand-in for the IDE platform's JBPopupMenu
package com.intellij.openapi.ui

import javax.swing.JPopupMenu

open class JBPopupMenu @JvmOverloads constructor(label: String? = null) : JPopupMenu(label) {
  companion object {
    @JvmStatic fun showByEvent(e: java.awt.event.MouseEvent, menu: JPopupMenu) = menu.show(e.component, e.x, e.y)
  }
}
