/*
 * The two options each flame graph type picks from; DiffRenderer switches on them to colour either
 * whole backgrounds or strips.
 */
package com.intellij.profiler.ui.diff

/**
 * How a node of a differential flame graph is coloured: only the changed part of it, or the whole
 * node by its difference.
 */
sealed class DifferentialFlameGraphCellRenderer {
  object SeparatedDiffPart : DifferentialFlameGraphCellRenderer()

  object WholeNodeIsDiff : DifferentialFlameGraphCellRenderer()
}
