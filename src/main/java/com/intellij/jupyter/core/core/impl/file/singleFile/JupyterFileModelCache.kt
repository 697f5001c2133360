/*
 * Keeps a parsed notebook model for each notebook file in two places: a concurrent map with soft
 * values that put fills, and a user-data slot on the file that lasts while editors or other
 * disposables are registered for it. get checks the map first and then the user-data slot. Each
 * registration raises a per-file AtomicInteger stored on the file. When the count falls back to
 * zero on disposal, the cached document is saved in a write action on the UI thread and the
 * user-data notebook is removed. The companion functions send static callers to the
 * application-level service instance.
 */
package com.intellij.jupyter.core.core.impl.file.singleFile

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.helper.JupyterFileUtils
import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderEx
import com.intellij.openapi.util.removeUserData
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.containers.CollectionFactory
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicInteger

@Service(Service.Level.APP)
class JupyterFileModelCache {
  companion object {

    fun getForFile(virtualFile: VirtualFile): JupyterNotebook? = service<JupyterFileModelCache>().get(virtualFile)


    fun putCacheForFile(virtualFile: VirtualFile, notebook: JupyterNotebook?) = service<JupyterFileModelCache>().put(virtualFile, notebook)

    fun registryForEditor(editor: Editor) = service<JupyterFileModelCache>().registryForEditor(editor as EditorImpl)

    fun registryForDisposable(virtualFile: BackedNotebookVirtualFile, disposable: Disposable) =
      service<JupyterFileModelCache>().registryForDisposable(virtualFile, disposable)
  }


  /**
   * Holds the notebook on the file itself, so the notebook survives while the map's soft value is
   * collected, until the last registration is disposed.
   */
  private val JUPYTER_NOTEBOOK_KEY = Key<JupyterNotebook>("JUPYTER_NOTEBOOK_KEY")
  /**
   * Counts live registrations per file and is created lazily on first registration.
   */
  private val JUPYTER_PERSISTENT_COUNT = Key<AtomicInteger>("JUPYTER_NOTEBOOK_USE_COUNT")

  /**
   * Values are soft references and may be cleared under memory pressure, after which get falls
   * back to the user-data slot.
   */
  private val notebookFileCache: ConcurrentMap<VirtualFile, JupyterNotebook?> = CollectionFactory.createConcurrentSoftValueMap()

  @Suppress("UnsafeVfsRecursion")
  fun registryForEditor(editor: EditorImpl) {
    // A disposed editor is skipped, so no counter is raised for it.
    if (editor.isDisposed) return
    registryForDisposable(editor.getNotebookFile(), editor.disposable)
  }

  private fun registryForDisposable(virtualFile: BackedNotebookVirtualFile, disposable: Disposable) {
    val file = virtualFile.file
    // putUserDataIfAbsent returns the value already stored if another thread got there first, so
    // concurrent registrations share one counter.
    @Suppress("RAW_OBJECT_IN_PLATFORM_CODE")
    val counter = file.getUserData(JUPYTER_PERSISTENT_COUNT) ?: (file as UserDataHolderEx).putUserDataIfAbsent(JUPYTER_PERSISTENT_COUNT, AtomicInteger(0))
    // When the last registered user goes away, save the document and drop the attached notebook
    Disposer.register(disposable, Disposable {
      // With two editors registered the count is 2: the first disposal leaves 1 and does nothing,
      // and the second reaches 0 and triggers the save and cleanup.
      val count = counter.decrementAndGet()
      if (count == 0) {
        val fileDocumentManager = FileDocumentManager.getInstance()
        val cachedDocument = fileDocumentManager.getCachedDocument(file)
        if (cachedDocument != null) {
          updateLineSeparatorsIfRequired(virtualFile, file)
          invokeAndWaitIfNeeded(ModalityState.nonModal()) {
            runWriteAction {
              fileDocumentManager.saveDocument(cachedDocument)
            }
          }
        }
        file.removeUserData(JUPYTER_NOTEBOOK_KEY)
      }
    })
    // The notebook is loaded only when the slot is empty, taking the map entry first and reading
    // the file second. If reading yields null, nothing is stored but the counter is still raised.
    if (file.getUserData(JUPYTER_NOTEBOOK_KEY) == null) {
      val notebook = get(file) ?: JupyterFileUtils.readNotebookOrNull(file)
      if (notebook != null) {
        (file as UserDataHolderEx).putUserDataIfAbsent(JUPYTER_NOTEBOOK_KEY, notebook)
      }
    }
    counter.incrementAndGet()
  }

  operator fun get(virtualFile: VirtualFile): JupyterNotebook? {
    val jupyterNotebook = notebookFileCache[virtualFile]
    // A non-null map entry wins. A missing or null entry falls through to the user-data slot.
    if (jupyterNotebook != null) return jupyterNotebook

    return virtualFile.getUserData(JUPYTER_NOTEBOOK_KEY)
  }

  fun put(virtualFile: VirtualFile, notebook: JupyterNotebook?) {
    synchronized(this) {
      notebookFileCache[virtualFile] = notebook
    }
  }

  private fun updateLineSeparatorsIfRequired(virtualFile: BackedNotebookVirtualFile, file: VirtualFile) {
    // Detection with the flag false is tried first, then with true. Only when both return null is
    // the file's separator forced to "\n" before saving.
    var detectedLineSeparator = LoadTextUtil.detectLineSeparator(virtualFile.file, false)
    if (detectedLineSeparator == null) {
      detectedLineSeparator = LoadTextUtil.detectLineSeparator(virtualFile.file, true)
      if (detectedLineSeparator == null) {
        file.detectedLineSeparator = "\n"
      }
    }
  }
}
