// Stand-in for the IDE platform's action toolbar (Swing buttons that update and run actions)
package com.intellij.openapi.actionSystem.impl

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.*

open class ActionToolbarImpl(override val place: String, override val actionGroup: ActionGroup, private val horizontal: Boolean) : ActionToolbar {
  private val panel = object : JPanel() {
    override fun addNotify() {
      super.addNotify()
      updateActionsImmediately()
    }
  }
  private val timer = Timer(500) { if (panel.isShowing) refreshPresentations() }
  private val buttons = ArrayList<Pair<AnAction, JComponent>>()
  override var targetComponent: JComponent? = null
  override var layoutPolicy: Int = ActionToolbar.NOWRAP_LAYOUT_POLICY

  override val component: JComponent get() = panel

  init {
    panel.layout = if (horizontal) FlowLayout(FlowLayout.LEFT, 2, 0) else BoxLayout(panel, BoxLayout.Y_AXIS)
    panel.isOpaque = false
    timer.start()
    synchronized(toolbars) { toolbars[this] = Unit }
  }

  companion object {
    private val toolbars = java.util.WeakHashMap<ActionToolbarImpl, Unit>()

    /** Updates the actions of every toolbar made so far. */
    @JvmStatic fun updateAllToolbarsImmediately() = synchronized(toolbars) { toolbars.keys.toList() }.forEach { it.updateActionsImmediately() }
  }

  private fun dataContext(): DataContext = DataManager.getInstance().getDataContext(targetComponent ?: panel)

  private fun event(action: AnAction, inputEvent: java.awt.event.InputEvent? = null) =
    AnActionEvent(inputEvent, dataContext(), place, action.templatePresentation.clone(), ActionManager.getInstance(), 0)

  override fun getActions(): List<AnAction> = expand(actionGroup)

  private fun expand(group: ActionGroup): List<AnAction> = group.getChildren(event(group)).flatMap {
    if (it is ActionGroup && !it.isPopup) expand(it) else listOf(it)
  }

  override fun updateActionsImmediately() {
    panel.removeAll()
    buttons.clear()
    for (action in getActions()) {
      val component: JComponent = when {
        action is Separator -> JSeparator(if (horizontal) SwingConstants.VERTICAL else SwingConstants.HORIZONTAL)
        action is CustomComponentAction -> action.createCustomComponent(event(action).presentation, place)
        action is ToggleAction -> JToggleButton().also { b -> b.addActionListener { perform(action, it) } }
        else -> JButton().also { b -> b.addActionListener { perform(action, it) } }
      }
      buttons.add(action to component)
      panel.add(component)
    }
    refreshPresentations()
    panel.revalidate()
    panel.repaint()
  }

  private fun perform(action: AnAction, e: ActionEvent) {
    val event = event(action)
    action.update(event)
    if (event.presentation.isEnabled) {
      if (action is ActionGroup && action.isPopup) {
        ActionManager.getInstance().createActionPopupMenu(place, action).component.show(e.source as JComponent, 0, (e.source as JComponent).height)
      }
      else action.actionPerformed(event)
    }
    refreshPresentations()
  }

  private fun refreshPresentations() {
    for ((action, component) in buttons) {
      if (action is Separator) continue
      val event = event(action)
      runCatching { action.update(event) }
      val p = event.presentation
      component.isVisible = p.isVisible
      component.isEnabled = p.isEnabled
      if (action is CustomComponentAction) {
        action.updateCustomComponent(component, p)
        continue
      }
      val button = component as AbstractButton
      button.icon = p.icon
      button.text = if (p.icon == null) p.text else null
      button.toolTipText = p.text
      button.isSelected = Toggleable.isSelected(p)
    }
  }
}
