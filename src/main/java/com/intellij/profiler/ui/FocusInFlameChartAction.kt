/*
 * Focuses the flame graph on a call tree node and switches to the flame graph tab. A proxy node is
 * matched by identity between its base node and each panel node's content, while other nodes are
 * resolved through getNodeBounds.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.ProxyCallTreeNode

class FocusInFlameChartAction(
  dataSupplier: (AnActionEvent) -> CallTreeNode<out BaseCallStackElement>,
  private val owner: MainCallTreeDataComponent,
  tab: CommonProfilerTabNameWithId
) : MainCallTreeDataComponent.FocusInActionBase<CallTreeNode<out BaseCallStackElement>>(dataSupplier, tab as ProfilerTabComponentNameWithId) {

  override fun doFocus(element: CallTreeNode<out BaseCallStackElement>) {
    val flameGraphPanel = owner.currentState.flameGraphPanel

    val nodeBounds =
      if (element is ProxyCallTreeNode) {
        val elementDelegate = element.baseNode
        flameGraphPanel.nodes.find { it.content === elementDelegate }
      }
      else flameGraphPanel.getNodeBounds(@Suppress("UNCHECKED_CAST") (element as CallTreeNode<BaseCallStackElement>))

    // A node with no bounds in the current flame graph fails with IllegalArgumentException rather
    // than leaving the view unchanged.
    val elementBounds = nodeBounds ?: throw IllegalArgumentException("Can't find $element in flamegraph")

    flameGraphPanel.focusAt(elementBounds)
    owner.tabsPanel.select(owner.flameGraphTab.tab, true)
  }
}
