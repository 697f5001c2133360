/*
 * Parses notebooks from file content or text, turning read and parse failures into null, and
 * builds notebooks from editor text.
 */
package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.vfs.VirtualFile

/**
 * Reading notebooks from files and from their editor text.
 */
object JupyterFileUtils {
  private val LOG = logger<JupyterFileUtils>()

  /** The notebook stored in [file], or null when it cannot be read or is no notebook JSON. */
  fun readNotebookOrNull(file: VirtualFile): JupyterNotebook? =
    runCatching { LoadTextUtil.loadText(file) }.onFailure { LOG.warn("Cannot read ${file.path}", it) }.getOrNull()?.let(::readNotebookOrNull)

  /**
   * A parse failure is logged at debug level and gives null.
   */
  fun readNotebookOrNull(text: CharSequence): JupyterNotebook? =
    runCatching { JupyterNotebook.readJson(text) }.onFailure { LOG.debug("Not a notebook: ${it.message}", null) }.getOrNull()

  /** Rebuilds the notebook of [file] from the text its editor shows. */
  fun restoreJupyterNotebookFromSource(file: VirtualFile): JupyterNotebook {
    // Only an already cached document is used; a file with no loaded document gives empty text.
    val text = FileDocumentManager.getInstance().getCachedDocument(file)?.text ?: ""
    return JupyterNotebook.fromSource(text)
  }

  fun createEmptyNotebook(): JupyterNotebook = JupyterNotebook()
}
