// Stand-in for the IDE platform's UndoableAction
package com.intellij.openapi.command.undo

interface UndoableAction {
  fun undo()
  fun redo()
  fun getAffectedDocuments(): Array<DocumentReference>?
  fun isGlobal(): Boolean
}
