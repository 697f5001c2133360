// Stand-in for the IDE platform's TwosideTextDiffViewer: a diff shown in two editors, one of them current.
package com.intellij.diff.tools.util.side

import com.intellij.diff.DiffViewer
import com.intellij.diff.util.Side
import com.intellij.openapi.editor.Editor

open class TwosideTextDiffViewer(private val editors: Map<Side, Editor>) : DiffViewer {
  var currentSide: Side = Side.RIGHT
  val currentEditor: Editor get() = editors.getValue(currentSide)
}
