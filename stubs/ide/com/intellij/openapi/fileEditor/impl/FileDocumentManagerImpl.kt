// Stand-in for the IDE platform's FileDocumentManagerImpl: loads file text through the presentation transformers and saves it back.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.transformer.TextPresentationTransformers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManagerImpl : FileDocumentManager() {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()
  /**
   * Only markDocumentUnsaved fills this set: editing a document does not mark it unsaved here,
   * while the platform tracks document changes.
   */
  private val unsaved = Collections.newSetFromMap(ConcurrentHashMap<Document, Boolean>())

  override fun getDocument(file: VirtualFile): Document? = documents.getOrPut(file) {
    if (!file.exists() || file.isDirectory) return null
    DocumentImpl(TextPresentationTransformers.fromPersistent(LoadTextUtil.loadText(file), file))
  }

  override fun getCachedDocument(file: VirtualFile): Document? = documents[file]

  override fun saveDocument(document: Document) {
    val file = documents.entries.firstOrNull { it.value === document }?.key ?: return
    val text = TextPresentationTransformers.toPersistent(document.text, file)
    file.setBinaryContent(text.toString().toByteArray(file.charset))
    unsaved -= document
  }

  override fun isDocumentUnsaved(document: Document): Boolean = document in unsaved

  fun markDocumentUnsaved(document: Document, unsaved: Boolean) {
    if (unsaved) this.unsaved += document else this.unsaved -= document
  }
}
