// Stand-in for the IDE platform's EditorFactory: the live editors.
package com.intellij.openapi.editor

import java.util.concurrent.CopyOnWriteArrayList

class EditorFactory {
  private val editors = CopyOnWriteArrayList<Editor>()
  val allEditors: Array<Editor> get() = editors.toTypedArray()

  fun register(editor: Editor) { editors += editor }
  fun release(editor: Editor) { editors -= editor }

  companion object {
    private val instance = EditorFactory()
    @JvmStatic fun getInstance(): EditorFactory = instance
  }
}
