// Stand-in for the IDE platform's NotebookCellLines: the cells of a notebook editor's text, each starting at a "#%%" marker line.
package com.intellij.notebooks.visualization

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor

class NotebookCellLines private constructor(private val document: Document) {
  enum class CellType { CODE, MARKDOWN, RAW }

  data class Interval(val ordinal: Int, val type: CellType, val lines: IntRange)

  val intervals: List<Interval>
    get() {
      val lines = document.text.split('\n')
      val starts = lines.indices.filter { lines[it].startsWith(MARKER) }.ifEmpty { listOf(0) }.toMutableList()
      if (starts.first() != 0) starts.add(0, 0)
      return starts.mapIndexed { ordinal, start ->
        val end = (starts.getOrNull(ordinal + 1) ?: lines.size) - 1
        val marker = lines[start].takeIf { it.startsWith(MARKER) }?.removePrefix(MARKER)?.trim()
        val type = when (marker) { "md" -> CellType.MARKDOWN; "raw" -> CellType.RAW; else -> CellType.CODE }
        Interval(ordinal, type, start..end)
      }
    }

  fun intervalOfLine(line: Int): Interval? = intervals.firstOrNull { line in it.lines }

  companion object {
    const val MARKER = "#%%"
    fun get(editor: Editor): NotebookCellLines = NotebookCellLines(editor.document)
  }
}
