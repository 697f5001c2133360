// Stand-in for the IDE platform's NotebookCellSelectionModel: the selected cells of a notebook editor.
package com.intellij.notebooks.visualization

import com.intellij.openapi.editor.Editor

class NotebookCellSelectionModel(private val editor: Editor) {
  var selectedCells: List<NotebookCellLines.Interval> = listOfNotNull(NotebookCellLines.get(editor).intervals.firstOrNull())
    private set
  val primarySelectedCell: NotebookCellLines.Interval get() = selectedCells.first()

  fun selectSingleCell(interval: NotebookCellLines.Interval) {
    selectedCells = listOf(interval)
    editor.caretModel.moveToOffset(editor.document.getLineStartOffset(interval.lines.first))
  }
}
