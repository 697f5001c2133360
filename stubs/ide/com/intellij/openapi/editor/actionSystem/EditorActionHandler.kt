// Stand-in for the IDE platform's EditorActionHandler: what an editor action does in an editor.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor

abstract class EditorActionHandler {
  open fun isEnabled(editor: Editor, caret: Caret?, dataContext: DataContext): Boolean = true

  fun execute(editor: Editor, caret: Caret?, dataContext: DataContext) {
    if (isEnabled(editor, caret, dataContext)) doExecute(editor, caret, dataContext)
  }

  protected abstract fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext)
}
