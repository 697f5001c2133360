// Stand-in for the IDE platform's CaretModel: the caret offset of an editor.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import java.util.concurrent.CopyOnWriteArrayList

class CaretModel(private val editor: Editor) {
  private val listeners = CopyOnWriteArrayList<CaretListener>()
  var offset: Int = 0
    private set

  fun moveToOffset(offset: Int) {
    val old = this.offset
    this.offset = offset
    if (old != offset) listeners.forEach { it.caretPositionChanged(CaretEvent(editor, old, offset)) }
  }

  fun addCaretListener(listener: CaretListener) { listeners += listener }
  fun removeCaretListener(listener: CaretListener) { listeners -= listener }
}
