/*
 * Focuses the current state's methods list on a given call stack element, then selects the methods
 * list tab so the focused entry is shown.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement

class FocusInMethodsListAction(
  dataSupplier: (AnActionEvent) -> BaseCallStackElement?,
  private val owner: MainCallTreeDataComponent,
  tab: CommonProfilerTabNameWithId
) : MainCallTreeDataComponent.FocusInActionBase<BaseCallStackElement>(dataSupplier, tab as ProfilerTabComponentNameWithId) {

  override fun doFocus(element: BaseCallStackElement) {
    owner.currentState.calleesList.focusOn(element)

    owner.tabsPanel.select(owner.methodsListTab.tab, true)
  }
}
