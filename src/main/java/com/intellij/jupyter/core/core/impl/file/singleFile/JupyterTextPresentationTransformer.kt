/*
 * Converts between a notebook's stored JSON and the source text shown in the editor.
 * fromPersistent parses JSON into source, passes through text that is not JSON, and turns empty or
 * unparseable input into a notebook with one empty code cell. toPersistent writes the file's
 * notebook model back as JSON, rebuilding the model from the source text when none is attached.
 */
package com.intellij.jupyter.core.core.impl.file.singleFile

import com.intellij.jupyter.core.jupyter.helper.getJupyterNotebookOrNull
import com.intellij.jupyter.core.jupyter.helper.JupyterFileUtils
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.transformer.TextPresentationTransformer
import java.io.StringWriter
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

class JupyterTextPresentationTransformer: TextPresentationTransformer {

  override fun fromPersistent(text: CharSequence, virtualFile: VirtualFile): CharSequence {
    if (text.isEmpty()) {
      return getEmptyNotebookSource();
    }

    // Text that does not begin with "{" is treated as already being source and is returned
    // unchanged.
    if (!text.startsWith("{")) {
      return text
    }

    val notebook = JupyterFileUtils.readNotebookOrNull(text)
    // If parsing fails, an empty notebook is shown instead of the raw text.
    return notebook?.asSource() ?: getEmptyNotebookSource();
  }

  override fun toPersistent(text: CharSequence, virtualFile: VirtualFile): CharSequence {

    // The notebook model attached to the file is preferred, and otherwise one is rebuilt from the
    // file's source.
    val jupyterNotebook = virtualFile.getJupyterNotebookOrNull() ?: JupyterFileUtils.restoreJupyterNotebookFromSource(virtualFile)
    val writer = StringWriter()
    // The JSON is written with the line separator detected on the file, so existing line endings
    // are kept.
    val separator = LoadTextUtil.detectLineSeparator(virtualFile, true)
    jupyterNotebook.writeJson(writer, separator)
    return writer.toString()
  }

  private fun getEmptyNotebookSource(): CharSequence {
    val emptyNotebook = JupyterFileUtils.createEmptyNotebook()
    // A single empty code cell is added so an empty file still opens with one editable cell.
    emptyNotebook.addCell {
      source = ""
      cellType = JupyterCellType.CODE
    }
    return emptyNotebook.asSource()
  }
}
