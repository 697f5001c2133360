// Stand-in for the IDE platform's Document: editable text.
package com.intellij.openapi.editor

class Document(text: String = "") {
  private val content = StringBuilder(text)
  val text: String get() = content.toString()
  val textLength: Int get() = content.length
  fun insertString(offset: Int, s: CharSequence) { content.insert(offset, s) }
  fun setText(text: CharSequence) { content.setLength(0); content.append(text) }
  fun getLineNumber(offset: Int): Int = content.subSequence(0, offset).count { it == '\n' }
}
