// Stand-in for the IDE platform's TextCopyProvider (copies lines of text to the clipboard)
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.ide.CopyPasteManager
import java.awt.datatransfer.StringSelection

abstract class TextCopyProvider : CopyProvider {
  abstract fun getTextLinesToCopy(): Collection<String?>?

  override fun performCopy(dataContext: DataContext) {
    val lines = getTextLinesToCopy() ?: return
    CopyPasteManager.getInstance().setContents(StringSelection(lines.joinToString("\n")))
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = !getTextLinesToCopy().isNullOrEmpty()
  override fun isCopyVisible(dataContext: DataContext): Boolean = true
}
