/*
 * Takes the first visible node whose content is equal to the given content.
 */
package com.intellij.profiler.ui.flamegraph

import java.awt.Point

/**
 * Where a context menu for the node showing [content] opens (below the node's left end); null when no node shows it.
 */
fun <T> FlameGraphPanel<T>.getContextMenuPointData(content: T): Point? {
  val node = findNode { it.content == content } ?: return null
  // calculateY gives the node's top edge, so adding rowHeight puts the point on its bottom edge.
  return Point(calculateX(node), calculateY(node) + rowHeight)
}
