// Stand-in for the IDE platform's JBPopupMenu
package com.intellij.openapi.ui

import javax.swing.JPopupMenu

open class JBPopupMenu @JvmOverloads constructor(label: String? = null) : JPopupMenu(label) {
  companion object {
    @JvmStatic fun showByEvent(e: java.awt.event.MouseEvent, menu: JPopupMenu) = menu.show(e.component, e.x, e.y)

    /** The actions of [group] in a popup menu just below [component]. */
    @JvmStatic fun showBelow(component: javax.swing.JComponent, place: String, group: com.intellij.openapi.actionSystem.ActionGroup) {
      val menu = com.intellij.openapi.actionSystem.ActionManager.getInstance().createActionPopupMenu(place, group)
      menu.setTargetComponent(component)
      menu.component.show(component, 0, component.height)
    }
  }
}
