// Stand-in for the IDE platform's UndoManager (a project's undo/redo stacks)
package com.intellij.openapi.command.undo

import com.intellij.openapi.project.Project

open class UndoManager(private val project: Project) {
  private val undoStack = ArrayDeque<UndoableAction>()
  private val redoStack = ArrayDeque<UndoableAction>()

  fun undoableActionPerformed(action: UndoableAction) {
    undoStack.addLast(action)
    redoStack.clear()
  }

  /**
   * The editor argument is ignored and there is one stack per project; the platform keeps
   * per-document stacks.
   */
  fun isUndoAvailable(editor: Any?): Boolean = undoStack.isNotEmpty()
  fun isRedoAvailable(editor: Any?): Boolean = redoStack.isNotEmpty()

  fun undo(editor: Any?) {
    val action = undoStack.removeLastOrNull() ?: return
    action.undo()
    redoStack.addLast(action)
  }

  fun redo(editor: Any?) {
    val action = redoStack.removeLastOrNull() ?: return
    action.redo()
    undoStack.addLast(action)
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}
