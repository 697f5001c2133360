/*
 * Marks an editor's document as unsaved whenever its notebook model reports a change. setup
 * attaches one listener to the notebook's change listeners and ties it to the editor's disposable,
 * so the listener is removed when the editor is disposed.
 */
package com.intellij.jupyter.core.core.impl.file.singleFile

import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterChangeListener
import com.intellij.jupyter.core.jupyter.nbformat.JupyterEvent
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.util.LocalTimeCounter

class JupyterFileSaveChangeListener(val document: DocumentImpl) : JupyterChangeListener {
  override fun onEvent(event: JupyterEvent) {
    // Events that arrive while the document is dispatching its own change events are ignored, so
    // only model changes made outside document edits touch the stamp.
    if (document.isInEventsHandling) return
    // A fresh stamp makes the document count as modified even though its text did not change.
    document.setModificationStamp(LocalTimeCounter.currentTime())
    runReadAction { (FileDocumentManager.getInstance() as FileDocumentManagerImpl).markDocumentUnsaved(document, true) }
  }

  companion object {
    fun setup(editor: Editor) {
      val file = editor.getNotebookFile()
      val document = editor.document as DocumentImpl
      val notebook = file.getNotebook()
      notebook.listeners.changeListeners.addListener(JupyterFileSaveChangeListener(document), (editor as EditorImpl).disposable)
    }
  }
}
