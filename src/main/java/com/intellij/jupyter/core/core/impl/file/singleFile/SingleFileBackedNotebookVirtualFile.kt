/*
 * Links an .ipynb file to its parsed notebook. The notebook is read from and stored into a cache
 * keyed by the file, and flush serializes it back into the file's bytes.
 */
package com.intellij.jupyter.core.core.impl.file.singleFile

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.vfs.VirtualFile
import java.io.StringWriter

/**
 * A notebook stored in one `.ipynb` file; the loaded notebook lives in [JupyterFileModelCache].
 */
class SingleFileBackedNotebookVirtualFile(override val file: VirtualFile) : BackedNotebookVirtualFile {
  override var notebookOrNull: JupyterNotebook?
    get() = JupyterFileModelCache.getForFile(file)
    set(value) { JupyterFileModelCache.putCacheForFile(file, value) }

  override val originFile: VirtualFile get() = file

  /** Writes the notebook back to the file as JSON. */
  override fun flush() {
    val writer = StringWriter()
    // Reuses the line separator detected in the file, so rewriting it keeps its line endings.
    getNotebook().writeJson(writer, LoadTextUtil.detectLineSeparator(file, true))
    // Encodes the JSON text with the file's own charset.
    file.setBinaryContent(writer.toString().toByteArray(file.charset))
  }

  companion object {
    /**
     * Judged by the extension alone, compared case-sensitively; a null file gives false.
     */
    fun isBacked(file: VirtualFile?): Boolean = file?.extension == "ipynb"

    /**
     * The notebook is put into the cache for the file before the wrapper is returned.
     */
    fun create(file: VirtualFile, notebook: JupyterNotebook): BackedNotebookVirtualFile =
      SingleFileBackedNotebookVirtualFile(file).also { it.notebookOrNull = notebook }
  }
}
