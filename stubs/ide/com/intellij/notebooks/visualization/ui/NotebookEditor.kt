// Stand-in for the IDE platform's notebook editor: the notebook view of an editor, holding its scroll position while cells change.
package com.intellij.notebooks.visualization.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType

class NotebookEditor(val editor: Editor) {
  val editorPositionKeeper: EditorPositionKeeper? = EditorPositionKeeper(editor)

  class EditorPositionKeeper(private val editor: Editor) {
    fun keepScrollingPositionWhile(action: () -> Unit) {
      val position = editor.scrollingModel.position
      try { action() } finally { editor.scrollingModel.scrollTo(position, ScrollType.RELATIVE) }
    }
  }
}
