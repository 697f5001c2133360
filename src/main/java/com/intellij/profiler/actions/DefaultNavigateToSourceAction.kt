/*
 * An action that jumps to the source of the selected profiler element. It is enabled only when
 * there is a project and a selected element.
 */
package com.intellij.profiler.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import javax.swing.JComponent

/** Jumps to the source of the element selected in the profiler view the event comes from. */
class DefaultNavigateToSourceAction : NavigateToSourceActionBase() {
  /**
   * Reads the selection from the event's data context, under SELECTED_ELEMENT.
   */
  override fun getElement(e: AnActionEvent): BaseCallStackElement? = e.getData(SELECTED_ELEMENT)

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.project != null && getElement(e) != null
  }

  /**
   * update only reads the data context, so it can run in the background.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  companion object {
    /** Binds the jump-to-source shortcut to the component. */
    fun installOn(component: JComponent): DefaultNavigateToSourceAction =
      DefaultNavigateToSourceAction().also { it.registerCustomShortcutSet(CommonShortcuts.getEditSource(), component) }
  }
}
