// Stand-in for the IDE platform's a tool window (tabs, gear actions, visibility)
package com.intellij.openapi.wm.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.ui.PopupHandler
import java.awt.Component
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.ui.content.ContentManager
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.*

class ToolWindowImpl(override val id: String, override val anchor: ToolWindowAnchor, override var stripeTitle: String) : ToolWindowEx {
  private var hideOnEmpty = false
  private var available = true
  private var icon: Icon? = null
  private var gearActions: ActionGroup? = null
  /** Tells the project's tool window listeners (set by the manager that registered it). */
  internal var onShown: (ToolWindowImpl) -> Unit = {}
  override var title: String? = null
  override var isVisible: Boolean = false
    private set
  // Any visible window counts as active; on the platform a window is active only while it holds
  // focus.
  override val isActive: Boolean get() = isVisible
  private val header = JPanel(FlowLayout(FlowLayout.LEFT, 4, 2))
  private val titleLabel = JLabel(stripeTitle)
  override val contentManager: ContentManager = ContentManager { if (hideOnEmpty && it.manager == null && contentManagerIsEmpty()) hide() }
  override val component: JComponent = JPanel(BorderLayout())

  private fun contentManagerIsEmpty() = contentManager.contentCount == 0

  init {
    header.add(titleLabel)
    component.add(header, BorderLayout.NORTH)
    component.add(contentManager.component, BorderLayout.CENTER)
    // The tabs' context menu: the ToolWindowContextMenu group (plug-ins add to it), about this window and its selected tab.
    DataManager.registerDataProvider(component) { if (PlatformDataKeys.TOOL_WINDOW.`is`(it)) this else null }
    contentManager.component.getComponent(0).addMouseListener(object : PopupHandler() {
      override fun invokePopup(comp: Component, x: Int, y: Int) {
        val group = runCatching { ActionManager.getInstance().getAction("ToolWindowContextMenu") }.getOrNull() as? ActionGroup ?: return
        ActionManager.getInstance().createActionPopupMenu("ToolWindowContextMenu", group).component.show(comp, x, y)
      }
    })
  }

  // Only shows the window; the platform's activate also moves focus into it.
  override fun activate(runnable: Runnable?) = show(runnable)
  override fun show(runnable: Runnable?) {
    val shown = !isVisible
    isVisible = true
    component.isVisible = true
    runnable?.run()
    if (shown) onShown(this)
  }
  override fun hide(runnable: Runnable?) {
    isVisible = false
    component.isVisible = false
    runnable?.run()
  }
  override fun setIcon(icon: Icon) { this.icon = icon; titleLabel.icon = icon }
  override fun getIcon(): Icon? = icon
  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) { this.hideOnEmpty = hideOnEmpty }
  override fun setAvailable(available: Boolean) { this.available = available }
  override fun isAvailable(): Boolean = available

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    gearActions = additionalGearActions
    if (additionalGearActions != null) {
      val button = JButton("⚙")
      button.toolTipText = "Options"
      button.addActionListener {
        ActionManager.getInstance().createActionPopupMenu("ToolwindowPopup", DefaultActionGroup(additionalGearActions)).component.show(button, 0, button.height)
      }
      header.add(button)
    }
  }

  override fun setTitleActions(actions: List<AnAction>) {
    header.add(ActionManager.getInstance().createActionToolbar("ToolwindowTitle", DefaultActionGroup(actions), true).component)
  }

  override fun dispose() = contentManager.dispose()
}
