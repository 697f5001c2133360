/*
 * Removes notebook cells from a document by their line ranges.
 */
package com.intellij.jupyter.core.core.impl.actions

import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.NotebookIntervalPointerFactory
import com.intellij.openapi.editor.Document

/**
 * Document edits of notebook actions.
 */
internal object NotebookCellLinesDocumentUtils {
  /** Deletes the lines of [cells] from [document], bottom-up so earlier offsets stay valid, and drops pointers to them. */
  fun removeCells(document: Document, cells: List<NotebookCellLines.Interval>, pointerFactory: NotebookIntervalPointerFactory?) {
    for (cell in cells.sortedByDescending { it.lines.first }) {
      val start = document.getLineStartOffset(cell.lines.first)
      val lastLine = cell.lines.last
      val end = if (lastLine + 1 < document.lineCount) document.getLineStartOffset(lastLine + 1) else document.textLength
      // A last cell also takes the line break before it, so no empty line is left at the end.
      val from = if (end == document.textLength && start > 0) start - 1 else start
      document.deleteString(from, end)
    }
    // Pointers are notified after all the text is gone, with the cells in the caller's order.
    pointerFactory?.onRemoved(cells)
  }
}
