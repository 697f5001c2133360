// Stand-in for the IDE platform's EditorUtil: ties a disposable to an editor's release.
package com.intellij.openapi.editor.ex.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.Disposer

object EditorUtil {
  @JvmStatic
  fun disposeWithEditor(editor: Editor, disposable: Disposable) {
    (editor as? EditorImpl)?.let { Disposer.register(it.disposable, disposable) }
  }
}
