// Stand-in for the IDE platform's LoadTextUtil: reads file text and finds its line separator.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.vfs.VirtualFile

object LoadTextUtil {
  /**
   * Line separators stay as they are in the file, while the platform's loadText turns them into
   * \n.
   */
  @JvmStatic fun loadText(file: VirtualFile): CharSequence = String(file.contentsToByteArray(), file.charset)

  /** The separator already known for [file]; with [checkFile], found from its content when not known yet. */
  @JvmStatic fun detectLineSeparator(file: VirtualFile, checkFile: Boolean): String? {
    file.detectedLineSeparator?.let { return it }
    if (!checkFile || !file.exists()) return null
    val text = loadText(file)
    val separator = when {
      text.contains("\r\n") -> "\r\n"
      text.contains('\n') -> "\n"
      text.contains('\r') -> "\r"
      else -> return null
    }
    file.detectedLineSeparator = separator
    return separator
  }
}
