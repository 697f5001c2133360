/*
 * The array overload just preprocesses each node in array order, so an implementation only has to
 * handle a single node.
 */
package com.intellij.profiler.ui.flamegraph

/**
 * Computes colours of flame graph nodes ahead of painting, for renderers whose colours are costly to find.
 */
interface FlameChartColorsPreprocessor {
  fun preprocess(node: FlameGraphNode<*>)

  fun preprocess(nodes: Array<out FlameGraphNode<*>>) {
    for (node in nodes) preprocess(node)
  }
}
