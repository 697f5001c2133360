/*
 * Listens on both halves of the tree table for popup-trigger clicks.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.ui.components.JBTreeTable
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTable

/**
 * Mouse handling of the call tree's tree and table halves: a right click selects the row under the mouse and opens
 * the call usage popup there.
 */
internal class TreeTableMouseListener(private val treeTable: JBTreeTable, private val component: CallTreeComponent) : MouseAdapter() {
  override fun mousePressed(e: MouseEvent) = handlePopup(e)

  /**
   * Both press and release are checked because platforms differ in which of them reports the popup
   * trigger.
   */
  override fun mouseReleased(e: MouseEvent) = handlePopup(e)

  private fun handlePopup(e: MouseEvent) {
    if (!e.isPopupTrigger) return
    val row = if (e.component is JTable) treeTable.table.rowAtPoint(e.point) else treeTable.tree.getRowForLocation(e.x, e.y)
    // -1 means the click missed every row.
    if (row < 0) return
    // Selecting first makes the popup's actions work on the clicked row.
    treeTable.tree.setSelectionRow(row)
    component.popup.show(e.component, e.x, e.y)
  }
}
