/*
 * Chooses where the primary selection goes after notebook cells are deleted.
 */
package com.intellij.jupyter.core.core.impl.actions

import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.NotebookCellSelectionModel

/**
 * Cell choices made by notebook actions.
 */
internal object NotebookCellLinesActionUtil {
  /**
   * The cell to select once [removedCells] are gone: the first kept cell after the primary selection, else the last kept
   * cell before it. Intervals are those before the removal.
   */
  fun findNewPrimaryCell(
    removedCells: Set<NotebookCellLines.Interval>,
    selectionModel: NotebookCellSelectionModel,
    cellLines: NotebookCellLines,
  ): NotebookCellLines.Interval {
    val intervals = cellLines.intervals
    val primary = selectionModel.primarySelectedCell.ordinal
    // drop(primary) starts at the primary cell itself, so that cell stays selected if it is kept.
    // For example, with cells 0–4, primary 2 and removed {2,3}, the result is cell 4, and removing
    // {2,3,4} gives cell 1. If every cell is removed, the first interval is returned.
    return intervals.drop(primary).firstOrNull { it !in removedCells }
           ?: intervals.take(primary).lastOrNull { it !in removedCells }
           ?: intervals.first()
  }
}
