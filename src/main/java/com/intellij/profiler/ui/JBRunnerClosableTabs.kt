/*
 * A runner tab pane whose tabs can be closed three ways: a close button on the tab label, a popup
 * menu with Close and Close Others, or a middle click. A tab counts as closable only when its
 * label actions include a CloseTabLabelAction, which addClosableTab installs, so tabs added
 * through plain addTab ignore the popup close actions and middle clicks. Any removal fires
 * tabRemoved, which disposes the tab's component when it is Disposable.
 */
package com.intellij.profiler.ui

import com.intellij.execution.ui.layout.impl.JBRunnerTabs
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.profilerMessage
import com.intellij.ui.tabs.JBTabsBorder
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener
import com.intellij.ui.tabs.impl.JBDefaultTabsBorder
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

internal class JBRunnerClosableTabs(project: Project, parent: Disposable) : JBRunnerTabs(project, parent) {
  init {
    setPopupGroup(createCloseGroup(), "RunnerClosableTabsCloseGroup", true)
    isTabDraggingEnabled = true

    // Middle-click on a closable tab closes it
    addTabMouseListener(object : MouseAdapter() {
      // Set on a middle-button press and cleared on every release, so a release without a
      // preceding middle press closes nothing.
      private var tabToRemove: TabInfo? = null
      override fun mousePressed(e: MouseEvent) {
        if (SwingUtilities.isMiddleMouseButton(e)) {
          tabToRemove = findInfo(e)
        }
      }

      override fun mouseReleased(e: MouseEvent?) {
        // The closable check is repeated here because the press records any tab, closable or not.
        tabToRemove?.takeIf { it.isClosable }?.let { removeTab(it) }
        tabToRemove = null
      }
    })

    // Dispose the content of a removed tab if it is disposable
    addListener(object : TabsListener {
      override fun tabRemoved(tabToRemove: TabInfo) {
        (tabToRemove.component as? Disposable)?.let { Disposer.dispose(it) }
      }
    })
  }

  override fun createTabBorder(): JBTabsBorder {
    return JBDefaultTabsBorder(this)
  }

  fun addClosableTab(tab: TabInfo, select: Boolean = false) {
    // The close button comes first, followed by a separator and any label actions the tab already
    // had; this is what makes isClosable true for the tab.
    val tabLabelActions = DefaultActionGroup(CloseTabLabelAction(tab))
    if (tab.tabLabelActions != null) {
      tabLabelActions.addSeparator()
      tabLabelActions.addAll(tab.tabLabelActions!!)
    }
    tab.setTabLabelActions(tabLabelActions, ActionPlaces.UNKNOWN)
    addTab(tab)
    // Selection happens after the tab is added.
    if (select) select(tab, true)
  }

  private fun createCloseGroup(): DefaultActionGroup {
    return DefaultActionGroup(
      object : DumbAwareAction(profilerMessage("ui.tabs.close"), null, AllIcons.Actions.Close) {
        init {
          // The active keymap shortcut for CloseContent is bound to this tab pane's component, so
          // it triggers this Close action.
          KeymapUtil.getActiveKeymapShortcuts("CloseContent").let { shortcutSet ->
            registerCustomShortcutSet(shortcutSet, component)
          }
        }

        override fun actionPerformed(e: AnActionEvent) {
          if (targetInfo?.isClosable == true)
            removeTab(targetInfo)
        }

        override fun update(e: AnActionEvent) {
          e.presentation.isEnabledAndVisible = targetInfo?.isClosable == true
        }

        override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
      },
      object : DumbAwareAction(profilerMessage("ui.tabs.closeOthers")) {
        override fun actionPerformed(e: AnActionEvent) {
          // filter builds a separate list first, so tabs are removed one by one without iterating
          // the live tab list.
          tabs.filter { it.isClosable && it != targetInfo }.forEach(::removeTab)
        }

        override fun update(e: AnActionEvent) {
          // Hidden when no other closable tab remains, for example when the target is the only
          // closable tab.
          e.presentation.isVisible = tabs.any { it.isClosable && it != targetInfo }
        }

        override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
      }
    )
  }

  private inner class CloseTabLabelAction(private val tabInfo: TabInfo) : DumbAwareAction(profilerMessage("ui.tabs.close"), null, AllIcons.Actions.Close) {

    init {
      // Only the hover icon changes; the regular icon comes from the constructor.
      templatePresentation.hoveredIcon = AllIcons.Actions.CloseHovered
    }

    override fun actionPerformed(e: AnActionEvent) {
      removeTab(tabInfo)
    }

    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
  }

  companion object {
    private val TabInfo.isClosable: Boolean
      get() = (tabLabelActions?.getChildren(null)?.any { it is CloseTabLabelAction }) ?: false
  }
}
