/*
 * Chooses the border colour for one flame graph node, so that the node the panel's search
 * currently points at stands out from the others.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import com.intellij.profiler.ui.flamegraph.FlameGraphNode
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import java.awt.Color

class BorderColorLookup(private val component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
                        private val bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>) : (FlameChartColorScheme) -> Color? {
  override fun invoke(it: FlameChartColorScheme): Color? {
    // The check is by identity: the focused search border is used only when searchResultNode is
    // this exact node object, and any other node, or no search result, gets the plain BORDER type.
    val colorType = if (component.searchResultNode === bounds) ColorType.SEARCH_FOCUSED_BORDER else ColorType.BORDER
    return it.color(colorType)
  }
}
