// Stand-in for the IDE platform's PopupHandler (shows a context menu of actions on a component)
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) = handle(e)
  override fun mouseReleased(e: MouseEvent) = handle(e)

  private fun handle(e: MouseEvent) {
    if (e.isPopupTrigger && !e.isConsumed) {
      invokePopup(e.component, e.x, e.y)
      e.consume()
    }
  }

  companion object {
    @JvmStatic
    fun installPopupMenu(component: JComponent, group: ActionGroup, place: String): MouseAdapter {
      val handler = object : PopupHandler() {
        override fun invokePopup(comp: Component, x: Int, y: Int) {
          val menu = ActionManager.getInstance().createActionPopupMenu(place, group)
          menu.setTargetComponent(component)
          menu.component.show(comp, x, y)
        }
      }
      component.addMouseListener(handler)
      return handler
    }

    @JvmStatic
    fun installPopupMenu(component: JComponent, groupId: String, place: String): MouseAdapter =
      installPopupMenu(component, ActionManager.getInstance().getAction(groupId) as ActionGroup, place)
  }
}
