// Stand-in for the IDE platform's CopyPasteManager (the system clipboard)
package com.intellij.openapi.ide

import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.Transferable

open class CopyPasteManager {
  /** The last contents set, also when no system clipboard is there. */
  var lastContents: Transferable? = null
    private set

  fun setContents(content: Transferable) {
    lastContents = content
    if (!GraphicsEnvironment.isHeadless()) runCatching { Toolkit.getDefaultToolkit().systemClipboard.setContents(content, null) }
  }

  /**
   * Reads only what this instance last set, not the system clipboard, which the platform reads.
   */
  val contents: Transferable? get() = lastContents

  companion object {
    private val INSTANCE = CopyPasteManager()
    @JvmStatic fun getInstance(): CopyPasteManager = INSTANCE
    @JvmStatic fun copyTextToClipboard(text: String) = INSTANCE.setContents(java.awt.datatransfer.StringSelection(text))
  }
}
