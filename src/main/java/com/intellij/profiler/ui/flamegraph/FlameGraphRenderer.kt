/*
 * AsyncZoomablePanel calls beforePaint once per paint, before its nodes are painted. The default
 * text is the content's toString, or null when the content is null.
 */
package com.intellij.profiler.ui.flamegraph

import java.awt.Graphics2D

/**
 * Paints the nodes of a [FlameGraphPanel]; the graphics given to [paint] is clipped to the node.
 */
interface FlameGraphRenderer<T> {
  fun beforePaint(component: FlameGraphPanel<T>, g: Graphics2D) {}

  fun paint(component: FlameGraphPanel<T>, g: Graphics2D, bounds: FlameGraphNode<T>)

  /**
   * The text shown for [content] (node label, copy, search); null when the node has none.
   */
  fun getDisplayableText(model: FlameGraphModel<T>, content: T): String? = content?.toString()
}
