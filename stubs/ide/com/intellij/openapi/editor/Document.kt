// Stand-in for the IDE platform's Document: editable text, split into lines.
package com.intellij.openapi.editor

interface Document {
  val text: String
  val textLength: Int get() = text.length
  val lineCount: Int
  val modificationStamp: Long
  fun insertString(offset: Int, s: CharSequence)
  fun deleteString(startOffset: Int, endOffset: Int)
  fun setText(text: CharSequence)
  fun getLineNumber(offset: Int): Int
  fun getLineStartOffset(line: Int): Int
  fun getLineEndOffset(line: Int): Int
}
