package com.intellij.jupyter.core.core.impl.file

import com.intellij.jupyter.core.core.impl.file.singleFile.JupyterFileModelCache
import com.intellij.jupyter.core.core.impl.file.singleFile.SingleFileBackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.helper.JupyterFileUtils
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.openapi.Disposable
import com.intellij.openapi.vfs.VirtualFile

import org.jetbrains.annotations.ApiStatus

/**
 * A wrapper interface that defines how a VirtualFile is linked with a notebook.
 *
 * @see BackedNotebookVirtualFile.getOrLoadForDisposable
 * @see BackedNotebookVirtualFile.takeBackend
 *
 * **How to choose entry point**
 *
 * Use [BackedNotebookVirtualFile.takeBackend] as primary solution.
 *
 * Use [BackedNotebookVirtualFile.getOrLoadForDisposable] to load the notebook and register it in [JupyterFileModelCache].
 */
interface BackedNotebookVirtualFile {
  val file: VirtualFile

  /**
   * Null until a notebook is loaded or assigned; getNotebook throws in that state.
   */
  var notebookOrNull: JupyterNotebook?

  val originFile: VirtualFile

  /**
   * Takes notebook or throw
   */
  fun getNotebook(): JupyterNotebook {
    // Throws IllegalStateException naming the file path when no notebook is set.
    return notebookOrNull ?: error("Notebook is not set up for ${file.path}")
  }

  fun flush()

  companion object {
    @JvmStatic
    fun takeBackend(file: VirtualFile): BackedNotebookVirtualFile = SingleFileBackedNotebookVirtualFile(file)

    @JvmStatic
    fun takeIfBacked(file: VirtualFile): BackedNotebookVirtualFile? {
      // Null when the file is not notebook-backed.
      return file.takeIf(::isBacked)?.let(Companion::takeBackend)
    }

    @Deprecated("Use takeIfBacked instead")
    @ApiStatus.ScheduledForRemoval
    @JvmStatic
    fun find(file: VirtualFile): BackedNotebookVirtualFile? {
      return file.takeIf(Companion::isBacked)?.let(Companion::takeBackend)
    }

    @JvmStatic
    fun isBacked(file: VirtualFile?): Boolean {
      // Accepts null and delegates the decision to SingleFileBackedNotebookVirtualFile.
      return SingleFileBackedNotebookVirtualFile.isBacked(file)
    }

    /**
     * In comparison with [BackedNotebookVirtualFile.create] allows to initialize [BackedNotebookVirtualFile] with
     * already loaded notebook.
     */
    fun createWithNotebook(file: VirtualFile, notebook: JupyterNotebook): BackedNotebookVirtualFile {
      return SingleFileBackedNotebookVirtualFile.create(file, notebook)
    }

    /**
     * Reads or takes the notebook and registries [BackedNotebookVirtualFile] in the [JupyterFileModelCache].
     */
    fun getOrLoadForDisposable(file: VirtualFile, disposable: Disposable): BackedNotebookVirtualFile? {
      val notebookVirtualFile = BackedNotebookVirtualFile.create(file)
      val cachedNotebook = notebookVirtualFile.notebookOrNull
      // The file is read only when the wrapper has no notebook yet. If reading fails, null is
      // returned and nothing is registered.
      if (cachedNotebook == null) {
        val readNotebookOrNull = JupyterFileUtils.readNotebookOrNull(file) ?: return null
        notebookVirtualFile.notebookOrNull = readNotebookOrNull as JupyterNotebook
      }
      // Registration happens whether the notebook was already present or was just read.
      JupyterFileModelCache.registryForDisposable(notebookVirtualFile, disposable)
      return notebookVirtualFile
    }

    @Deprecated("Use takeBackend instead")
    @ApiStatus.ScheduledForRemoval
    fun create(file: VirtualFile): BackedNotebookVirtualFile {
      return SingleFileBackedNotebookVirtualFile(file)
    }
  }
}
