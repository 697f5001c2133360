// Stand-in for the IDE platform's action popup menu (a JPopupMenu of actions)
package com.intellij.openapi.actionSystem.impl

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.*
import javax.swing.*
import javax.swing.event.PopupMenuEvent
import javax.swing.event.PopupMenuListener

class ActionPopupMenuImpl(override val place: String, override val actionGroup: ActionGroup) : ActionPopupMenu {
  private var target: JComponent? = null
  override val component: JPopupMenu = JPopupMenu()

  init {
    component.addPopupMenuListener(object : PopupMenuListener {
      override fun popupMenuWillBecomeVisible(e: PopupMenuEvent) = fill(component, actionGroup)
      override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) {}
      override fun popupMenuCanceled(e: PopupMenuEvent) {}
    })
  }

  override fun setTargetComponent(component: JComponent) { target = component }

  private fun event(action: AnAction): AnActionEvent {
    val context = DataManager.getInstance().getDataContext(target ?: component.invoker)
    return AnActionEvent(null, context, place, action.templatePresentation.clone(), ActionManager.getInstance(), 0)
  }

  private fun fill(menu: JComponent, group: ActionGroup) {
    menu.removeAll()
    for (action in group.getChildren(event(group))) {
      if (action is Separator) {
        menu.add(JSeparator()); continue
      }
      val e = event(action)
      runCatching { action.update(e) }
      if (!e.presentation.isVisible) continue
      if (action is ActionGroup) {
        if (action.isPopup) {
          val sub = JMenu(e.presentation.text)
          fill(sub.popupMenu, action)
          menu.add(sub)
        }
        else {
          action.getChildren(e).forEach { child -> addItem(menu, child) }
        }
        continue
      }
      addItem(menu, action, e)
    }
  }

  private fun addItem(menu: JComponent, action: AnAction, e: AnActionEvent = event(action).also { runCatching { action.update(it) } }) {
    val item = if (action is ToggleAction) JCheckBoxMenuItem(e.presentation.text, Toggleable.isSelected(e.presentation)) else JMenuItem(e.presentation.text)
    item.icon = e.presentation.icon
    item.isEnabled = e.presentation.isEnabled
    // Runs the action without the update and listener callbacks the platform performs first.
    item.addActionListener { action.actionPerformed(event(action)) }
    menu.add(item)
  }
}
