/*
 * Base for actions that open a closable, selected tab built from the call stack element in the
 * action's data context. actionPerformed reads the tabs manager and the element, asks the subclass
 * for the tab content, wraps it in a TabInfo that focuses focusTarget, and adds it under the
 * subclass's tab name.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import com.intellij.ui.tabs.TabInfo

import javax.swing.JComponent

abstract class OpenTreeTabAction<Data> : DumbAwareAction() {
  abstract protected fun getTabComponent(tabsManager: ProfilerTabsManager): ProfilerTabComponentNameWithId
  abstract protected fun createComponent(tabsManager: ProfilerTabsManager, call: BaseCallStackElement): Focusable

  override fun actionPerformed(e: AnActionEvent) {
    // If either lookup is absent the action ends silently; update already disables the action when
    // no element is selected.
    val tabsManager = e.getData(ProfilerTabsManager.KEY) ?: return
    val call = getElement(e) ?: return
    val newTab = with(createComponent(tabsManager, call)) {
      TabInfo(main).setPreferredFocusableComponent(focusTarget)
    }
    tabsManager.addTab(TabHolder(newTab, getTabComponent(tabsManager)), isClosable = true, select = true, openTree = true)
  }

  override fun update(e: AnActionEvent) {
    // Visibility depends only on the tabs manager and enablement only on the element, so the
    // action can be shown but greyed out.
    e.presentation.isVisible = e.getData(ProfilerTabsManager.KEY) != null
    e.presentation.isEnabled = getElement(e) != null
  }

  protected open fun getElement(e: AnActionEvent): BaseCallStackElement? {
    return e.getData(SELECTED_ELEMENT)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  companion object {
    /**
     * focusTarget defaults to main, so content without a separate focus target focuses itself.
     */
    class Focusable(val main: JComponent, val focusTarget: JComponent = main)
  }
}
