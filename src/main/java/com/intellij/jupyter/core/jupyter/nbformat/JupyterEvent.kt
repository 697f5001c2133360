/*
 * The index is the cell's position at that time: the last slot when it is added, its former slot
 * when it is removed.
 */
package com.intellij.jupyter.core.jupyter.nbformat

/**
 * A change of a notebook's content.
 */
sealed class JupyterEvent {
  data class CellAdded(val index: Int, val cell: JupyterCell) : JupyterEvent()
  data class CellRemoved(val index: Int, val cell: JupyterCell) : JupyterEvent()
}
