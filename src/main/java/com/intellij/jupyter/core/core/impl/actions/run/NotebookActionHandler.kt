/*
 * Base editor action handler for notebook actions, enabled only when the editor maps to a notebook
 * file; subclasses supply what the action does.
 */
package com.intellij.jupyter.core.core.impl.actions.run

import com.intellij.jupyter.core.core.impl.actions.NotebookCellLinesEditorUtils.notebookVirtualFile
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler

/**
 * The handler of notebook editor actions: enabled only in editors of notebook files.
 */
abstract class NotebookActionHandler : EditorActionHandler() {
  /**
   * caret and dataContext are not consulted.
   */
  override fun isEnabled(editor: Editor, caret: Caret?, dataContext: DataContext): Boolean = editor.notebookVirtualFile != null
}
