/*
 * Finds the cell next to the caret's cell, in a given direction.
 */
package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.jupyter.actions.ActionDestination
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.actionSystem.DataContext

/**
 * Cell lookups for notebook actions.
 */
object JupyterActionHelper {
  /** The cell above or below the caret's cell, or null at the notebook's edge. */
  fun getNextInterval(dataContext: DataContext, destination: ActionDestination): NotebookCellLines.Interval? {
    val editor = getEditor(dataContext) ?: return null
    val cellLines = NotebookCellLines.get(editor)
    // The caret offset is turned into a document line, and then into the cell containing that
    // line.
    val line = editor.document.getLineNumber(editor.caretModel.offset)
    val current = cellLines.intervalOfLine(line) ?: return null
    val next = when (destination) {
      ActionDestination.UP -> current.ordinal - 1
      ActionDestination.DOWN -> current.ordinal + 1
    }
    // getOrNull turns -1 above the first cell, or size past the last, into null; for example, DOWN
    // from the last of 4 cells asks for index 4.
    return cellLines.intervals.getOrNull(next)
  }
}
