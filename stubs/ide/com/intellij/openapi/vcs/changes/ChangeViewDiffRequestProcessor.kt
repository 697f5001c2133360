// Stand-in for the IDE platform's ChangeViewDiffRequestProcessor: shows the diff of one change out of a list.
package com.intellij.openapi.vcs.changes

import com.intellij.diff.DiffViewer
import com.intellij.diff.editor.DiffEditorViewer

abstract class ChangeViewDiffRequestProcessor : DiffEditorViewer {
  abstract fun iterateAllChanges(): List<Any>
  abstract val currentChange: Any?
  var activeViewer: DiffViewer? = null
}
