/*
 * Converts a notebook between nbformat JSON, the marker-separated editor text and an in-memory
 * cell list. readJson and fromSource each build a fresh notebook, while writeJson and asSource
 * read the current cells. Only addCell and removeCell notify listeners. The editor text carries
 * only cell types and sources, so a trip through it drops metadata, outputs and execution counts.
 */
package com.intellij.jupyter.core.jupyter.nbformat

import com.fasterxml.jackson.core.util.DefaultIndenter
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import java.io.Writer

/**
 * A Jupyter notebook (nbformat 4). Its editor text ("source") puts each cell after a marker line: `#%%` for code,
 * `#%% md` for markdown and `#%% raw` for raw cells.
 */
class JupyterNotebook {
  /**
   * The list is public and mutable; adding or removing cells through it directly notifies no
   * listener.
   */
  val cells: MutableList<JupyterCell> = mutableListOf()
  var metadata: ObjectNode = JsonNodeFactory.instance.objectNode()
  var nbformat: Int = 4
  var nbformatMinor: Int = 5
  val listeners = JupyterNotebookListeners()

  fun addCell(init: JupyterCell.() -> Unit): JupyterCell {
    val cell = JupyterCell().apply(init)
    cells += cell
    // The event index is the new last position, e.g. 2 when the third cell is appended; listeners
    // run synchronously before the cell is returned.
    listeners.changeListeners.forEach { it.onEvent(JupyterEvent.CellAdded(cells.size - 1, cell)) }
    return cell
  }

  fun removeCell(index: Int) {
    // An index outside 0 until size throws before any listener hears of it; the event carries the
    // index the cell had.
    val cell = cells.removeAt(index)
    listeners.changeListeners.forEach { it.onEvent(JupyterEvent.CellRemoved(index, cell)) }
  }

  /**
   * Cells are joined by one newline, e.g. code "x=1" then markdown "# T" give "#%%\nx=1\n#%% md\n#
   * T"; a notebook with no cells gives empty text.
   */
  fun asSource(): CharSequence = cells.joinToString("\n") { cell ->
    val marker = when (cell.cellType) {
      JupyterCellType.CODE -> MARKER
      JupyterCellType.MARKDOWN -> "$MARKER md"
      JupyterCellType.RAW -> "$MARKER raw"
    }
    "$marker\n${cell.source}"
  }

  /** Writes nbformat JSON with one-space indents, lines ending in [lineSeparator] ("\n" when null). */
  fun writeJson(writer: Writer, lineSeparator: String?) {
    val root = mapper.createObjectNode()
    val cellsNode = root.putArray("cells")
    for (cell in cells) {
      val node = cellsNode.addObject()
      node.put("cell_type", cell.cellType.jsonName)
      // execution_count and outputs are written only for code cells; a code cell with no count
      // gets an explicit JSON null.
      if (cell.cellType == JupyterCellType.CODE) {
        if (cell.executionCount == null) node.putNull("execution_count") else node.put("execution_count", cell.executionCount!!)
      }
      node.set<JsonNode>("metadata", cell.metadata)
      if (cell.cellType == JupyterCellType.CODE) node.set<JsonNode>("outputs", cell.outputs)
      val source = node.putArray("source")
      splitSourceLines(cell.source).forEach(source::add)
    }
    root.set<JsonNode>("metadata", metadata)
    root.put("nbformat", nbformat)
    root.put("nbformat_minor", nbformatMinor)
    val indenter = DefaultIndenter(" ", lineSeparator ?: "\n")
    val printer = DefaultPrettyPrinter().withObjectIndenter(indenter).withArrayIndenter(indenter)
    mapper.writer(printer).writeValue(writer, root)
  }

  companion object {
    const val MARKER = "#%%"
    private val mapper = ObjectMapper()

    /** Reads nbformat JSON; fails on text that is no notebook. */
    fun readJson(text: CharSequence): JupyterNotebook {
      // Malformed JSON already fails inside readTree with Jackson's exception; valid JSON that is
      // not an object fails here.
      val root = mapper.readTree(text.toString()) as? ObjectNode ?: throw IllegalArgumentException("Notebook JSON must be an object")
      val cellsNode = root.get("cells") as? ArrayNode ?: throw IllegalArgumentException("Notebook has no cells")
      return JupyterNotebook().apply {
        (root.get("metadata") as? ObjectNode)?.let { metadata = it }
        nbformat = root.path("nbformat").asInt(4)
        nbformatMinor = root.path("nbformat_minor").asInt(5)
        for (node in cellsNode) {
          cells += JupyterCell().apply {
            cellType = JupyterCellType.fromJsonName(node.path("cell_type").asText()) ?: JupyterCellType.RAW
            // Source may be an array of lines that already end in newlines, so the lines join with
            // nothing, e.g. ["a\n","b"] gives "a\nb".
            source = node.path("source").let { if (it.isArray) it.joinToString("") { line -> line.asText() } else it.asText() }
            // Only an integer count is kept; a JSON null or a missing count leaves null.
            executionCount = node.get("execution_count")?.takeIf { it.isInt }?.asInt()
            (node.get("metadata") as? ObjectNode)?.let { metadata = it }
            (node.get("outputs") as? ArrayNode)?.let { outputs = it }
          }
        }
      }
    }

    /** Parses the editor text written by [asSource]; text before the first marker is a code cell. */
    fun fromSource(source: CharSequence): JupyterNotebook {
      val notebook = JupyterNotebook()
      var current: JupyterCell? = null
      val lines = mutableListOf<String>()
      // flush stores the pending cell with its lines joined by newlines and always clears the
      // lines; before any cell has started it adds nothing.
      fun flush() { current?.let { it.source = lines.joinToString("\n"); notebook.cells += it }; lines.clear() }
      for (line in source.split('\n')) {
        // Any line that starts with the marker opens a cell, and the trimmed rest picks the type:
        // "md" gives markdown, "raw" gives raw, and anything else, even "#%%x", gives code.
        if (line.startsWith(MARKER)) {
          flush()
          current = JupyterCell().apply {
            cellType = when (line.removePrefix(MARKER).trim()) { "md" -> JupyterCellType.MARKDOWN; "raw" -> JupyterCellType.RAW; else -> JupyterCellType.CODE }
          }
        }
        else {
          // Text before the first marker opens a code cell, e.g. "a\n#%%\nb" gives two code cells
          // with sources "a" and "b".
          if (current == null) current = JupyterCell()
          lines += line
        }
      }
      // Stores the last cell; empty input splits into one empty line, so it yields one empty code
      // cell.
      flush()
      return notebook
    }

    /**
     * Puts each newline back on its line, then drops empty parts, e.g. "a\nb\n" gives
     * ["a\n","b\n"] because the trailing empty part is removed.
     */
    private fun splitSourceLines(source: String): List<String> =
      if (source.isEmpty()) emptyList() else source.split('\n').let { parts -> parts.mapIndexed { i, s -> if (i < parts.size - 1) "$s\n" else s } }.filter { it.isNotEmpty() }
  }
}
