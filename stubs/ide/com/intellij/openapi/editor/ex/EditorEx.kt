// Stand-in for the IDE platform's EditorEx: an editor with its Swing scroll pane.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor
import javax.swing.JScrollPane

interface EditorEx : Editor {
  val scrollPane: JScrollPane
}
