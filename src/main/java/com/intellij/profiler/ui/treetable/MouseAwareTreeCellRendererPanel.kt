/*
 * Makes parts of a tree cell renderer respond to the mouse, even though the renderer only stamps
 * pixels. Listeners on the tree rebuild the stamp for the row under the pointer, lay it out at
 * that row's size and hit-test the highlightable parts inside it. The row and part found are kept
 * in two fields that subclasses read while painting. Whenever either changes, both the old and the
 * new row are repainted. A click first refreshes the hit and reaches the subclass's click hook
 * only when a part is under the pointer.
 */
package com.intellij.profiler.ui.treetable

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.TreeCellRenderer

/**
 * A tree cell renderer panel whose parts ([getHighlightables]) react to the mouse although a renderer is only a stamp:
 * it follows the mouse over [tree], remembers the row and the part under it ([highlightedRow], [highlightedComponent]),
 * repaints that row, and passes clicks on a part to [mouseClicked].
 */
abstract class MouseAwareTreeCellRendererPanel(val tree: JTree) : JPanel(), TreeCellRenderer {
  /**
   * -1 while the pointer is over no row, or while the tree uses another renderer.
   */
  var highlightedRow: Int = -1
    private set
  /**
   * Null when no part is under the pointer, even if a row is.
   */
  var highlightedComponent: JComponent? = null
    private set

  init {
    isOpaque = true
    val listener = object : MouseAdapter() {
      override fun mouseMoved(e: MouseEvent) = updateHighlight(e)
      override fun mouseExited(e: MouseEvent) = setHighlight(-1, null)
      override fun mouseClicked(e: MouseEvent) {
        updateHighlight(e)
        // The qualified call reaches this panel's hook; unqualified, it would call the adapter's
        // own mouseClicked again.
        if (highlightedComponent != null) this@MouseAwareTreeCellRendererPanel.mouseClicked(e)
      }
    }
    tree.addMouseListener(listener)
    tree.addMouseMotionListener(listener)
  }

  abstract fun getHighlightables(): Array<JComponent>

  open fun mouseClicked(event: MouseEvent) {}

  private fun updateHighlight(e: MouseEvent) {
    val row = tree.getRowForLocation(e.x, e.y)
    val bounds = if (row >= 0) tree.getRowBounds(row) else null
    // Only when this panel is the tree's renderer does the rebuilt stamp match what is painted.
    if (row < 0 || bounds == null || tree.cellRenderer !== this) return setHighlight(-1, null)
    val path = tree.getPathForRow(row)
    // Lays the stamp out as it is painted for this row, then looks for the part under the mouse.
    val stamp = getTreeCellRendererComponent(tree, path.lastPathComponent, tree.isRowSelected(row), tree.isExpanded(row),
                                             tree.model.isLeaf(path.lastPathComponent), row, false)
    // Sizes the stamp to the row so its layout puts the parts where they were painted.
    stamp.setBounds(0, 0, bounds.width, bounds.height)
    (stamp as? java.awt.Container)?.doLayout()
    // Makes the point row-relative: a click at x=130 in a row whose bounds start at x=40 is tested
    // at x=90 in the stamp.
    val x = e.x - bounds.x
    val y = e.y - bounds.y
    // The first visible part that contains the point wins, so the array order decides between
    // overlapping parts.
    val hit: Component? = getHighlightables().firstOrNull { it.isVisible && SwingUtilities.convertPoint(stamp, x, y, it).let { p -> it.contains(p) } }
    setHighlight(row, hit as JComponent?)
  }

  private fun setHighlight(row: Int, component: JComponent?) {
    // Skips repaints while the pointer stays over the same part of the same row.
    if (row == highlightedRow && component === highlightedComponent) return
    val oldRow = highlightedRow
    highlightedRow = row
    highlightedComponent = component
    // Repaints the old row to erase its highlight and the new row to draw it; -1 and rows without
    // bounds are skipped.
    for (r in listOf(oldRow, row)) if (r >= 0) tree.getRowBounds(r)?.let { tree.repaint(it) }
  }
}
