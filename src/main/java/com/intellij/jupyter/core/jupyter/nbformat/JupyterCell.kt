/*
 * Holds one cell's data as plain mutable fields that JupyterNotebook fills when reading and reads
 * back when writing.
 */
package com.intellij.jupyter.core.jupyter.nbformat

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

/**
 * One notebook cell; outputs and metadata are kept as read so that they are written back unchanged.
 */
class JupyterCell {
  var source: String = ""
  var cellType: JupyterCellType = JupyterCellType.CODE
  /**
   * Null means no count; writeJson then writes JSON null for code cells.
   */
  var executionCount: Int? = null
  var metadata: ObjectNode = JsonNodeFactory.instance.objectNode()
  var outputs: ArrayNode = JsonNodeFactory.instance.arrayNode()
}
