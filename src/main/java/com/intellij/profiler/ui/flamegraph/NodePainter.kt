/*
 * Paints a node whose depth lies within the shared fromDepth and toDepth refs and whose span
 * overlaps the bounds, reusing rectangle r for every node.
 */
package com.intellij.profiler.ui.flamegraph

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import kotlin.jvm.internal.Ref

internal class NodePainter<T>(
  private val toDepth: Ref.IntRef,
  private val fromDepth: Ref.IntRef,
  private val rightBound: Double,
  private val leftBound: Double,
  private val r: Rectangle,
  private val panel: FlameGraphPanel<T>,
  private val visibleRect: Rectangle,
  private val graphics: Graphics,
) : (FlameGraphNode<T>) -> Unit {
  override fun invoke(it: FlameGraphNode<T>) {
    if (it.depth <= toDepth.element
        && it.depth >= fromDepth.element
        && !(it.start > rightBound)
        && !(it.end < leftBound)
    ) {
      r.x = panel.calculateX(it)
      r.width = panel.calculateWidth(it, r.x)
      // A non-positive width is skipped before y and height are computed.
      if (r.width <= 0) return
      r.y = panel.calculateY(it)
      r.height = panel.calculateHeight(it)
      if (visibleRect.intersects(r)) {
        // Translated, clipped copy of graphics, disposed even if the renderer throws.
        val cg = graphics.create(r.x, r.y, r.width, r.height)
        try {
          val renderer = panel.renderer
          renderer.paint(panel, cg as Graphics2D, it)
        } finally {
          cg.dispose()
        }
      }
    }
  }
}
