// Stand-in for the IDE platform's DocumentImpl: document text with a modification stamp.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.util.LocalTimeCounter

class DocumentImpl(text: CharSequence = "") : Document {
  private val content = StringBuilder(text)
  override val text: String get() = content.toString()
  override var modificationStamp: Long = LocalTimeCounter.currentTime()
    private set
  var isInEventsHandling: Boolean = false
    private set

  override val lineCount: Int get() = if (content.isEmpty()) 1 else content.count { it == '\n' } + 1

  /**
   * No write-action check here; the platform's DocumentImpl throws when it is changed outside a
   * write action.
   */
  override fun insertString(offset: Int, s: CharSequence) = change { content.insert(offset, s) }
  override fun deleteString(startOffset: Int, endOffset: Int) = change { content.delete(startOffset, endOffset) }
  override fun setText(text: CharSequence) = change { content.setLength(0); content.append(text) }

  override fun getLineNumber(offset: Int): Int = (0 until offset).count { content[it] == '\n' }
  override fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = content.indexOf("\n", offset) + 1 }
    return offset
  }
  override fun getLineEndOffset(line: Int): Int = content.indexOf("\n", getLineStartOffset(line)).let { if (it < 0) content.length else it }

  fun setModificationStamp(stamp: Long) { modificationStamp = stamp }

  private fun change(action: () -> Unit) {
    isInEventsHandling = true
    try { action(); modificationStamp = LocalTimeCounter.currentTime() } finally { isInEventsHandling = false }
  }
}
