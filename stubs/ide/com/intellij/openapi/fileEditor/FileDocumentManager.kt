// Stand-in for the IDE platform's FileDocumentManager: the documents of files and their saving.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.openapi.vfs.VirtualFile

abstract class FileDocumentManager {
  abstract fun getDocument(file: VirtualFile): Document?
  abstract fun getCachedDocument(file: VirtualFile): Document?
  abstract fun saveDocument(document: Document)
  abstract fun isDocumentUnsaved(document: Document): Boolean

  companion object {
    private val instance = FileDocumentManagerImpl()
    @JvmStatic fun getInstance(): FileDocumentManager = instance
  }
}
