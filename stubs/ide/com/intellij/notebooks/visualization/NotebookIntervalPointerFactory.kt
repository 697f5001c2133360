// Stand-in for the IDE platform's NotebookIntervalPointerFactory: pointers to cells that are cleared when their cell is removed.
package com.intellij.notebooks.visualization

import com.intellij.openapi.editor.Editor
import java.util.WeakHashMap

class NotebookIntervalPointerFactory {
  class Pointer(interval: NotebookCellLines.Interval) {
    var interval: NotebookCellLines.Interval? = interval
      internal set
  }

  private val pointers = mutableListOf<Pointer>()

  fun create(interval: NotebookCellLines.Interval): Pointer = Pointer(interval).also { pointers += it }

  fun onRemoved(removed: Collection<NotebookCellLines.Interval>) {
    pointers.filter { it.interval in removed }.forEach { it.interval = null }
    pointers.removeAll { it.interval == null }
  }

  companion object {
    private val factories = WeakHashMap<Editor, NotebookIntervalPointerFactory>()

    fun get(editor: Editor): NotebookIntervalPointerFactory = synchronized(factories) { factories.getOrPut(editor, ::NotebookIntervalPointerFactory) }
    fun getOrNull(editor: Editor): NotebookIntervalPointerFactory? = synchronized(factories) { factories[editor] }
  }
}
