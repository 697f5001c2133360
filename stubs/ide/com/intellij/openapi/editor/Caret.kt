// Stand-in for the IDE platform's Caret: one caret of an editor.
package com.intellij.openapi.editor

interface Caret {
  val editor: Editor
  val offset: Int
}
