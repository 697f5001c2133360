// Stand-in for the IDE platform's EditorAction: an action that runs its handler in the editor of the event.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor

abstract class EditorAction(val handler: EditorActionHandler) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val editor = e.getData(CommonDataKeys.EDITOR) as? Editor ?: return
    handler.execute(editor, null, e.dataContext)
  }
}
