// Stand-in for the IDE platform's CaretEvent.
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Editor

class CaretEvent(val editor: Editor, val oldOffset: Int, val newOffset: Int)
