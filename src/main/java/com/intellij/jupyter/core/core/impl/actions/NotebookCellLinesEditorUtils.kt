/*
 * Editor extension helpers for notebook cells: scrolling to a line, removing cells after moving
 * the cell selection elsewhere, and resolving the editor's file as a backed notebook file.
 */
package com.intellij.jupyter.core.core.impl.actions

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.getCellSelectionModel
import com.intellij.notebooks.visualization.NotebookIntervalPointerFactory
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType

internal object NotebookCellLinesEditorUtils {
  fun Editor.scrollTo(targetLine: Int, scrollType: ScrollType) {
    scrollingModel.scrollTo(LogicalPosition(targetLine, 0), scrollType)
  }


  fun Editor.removeCells(removedCells: List<NotebookCellLines.Interval>) {
    // Selection moves before the document edit, so the new primary cell is picked from cell lines
    // that still contain the removed intervals; without a cell selection model only the removal
    // happens.
    getCellSelectionModel(this)?.let { cellSelectionModel ->
      cellSelectionModel.selectSingleCell(NotebookCellLinesActionUtil.findNewPrimaryCell(removedCells.toSet(), cellSelectionModel, NotebookCellLines.get(this)))
    }
    NotebookCellLinesDocumentUtils.removeCells(document, removedCells, NotebookIntervalPointerFactory.getOrNull(this))
  }

  /**
   * Null when the editor has no virtual file or takeIfBacked rejects it.
   */
  val Editor.notebookVirtualFile: BackedNotebookVirtualFile?
    get() = virtualFile?.let(BackedNotebookVirtualFile::takeIfBacked)
}
