// Stand-in for the IDE platform's OnesideTextDiffViewer: a diff shown in one editor.
package com.intellij.diff.tools.util.side

import com.intellij.diff.DiffViewer
import com.intellij.openapi.editor.Editor

open class OnesideTextDiffViewer(val editor: Editor) : DiffViewer
