// Stand-in for the IDE platform's EditorComponentImpl: the Swing component of an editor's text.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JTextArea

class EditorComponentImpl(val editor: Editor) : JTextArea()
