// Stand-in for the IDE platform's EditorImpl: an editor with a disposable that ends with it.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ScrollingModel
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creating one does not register it with EditorFactory, so lookups by id find it only after it has
 * been registered.
 */
class EditorImpl(
  override val document: Document,
  override val project: Project?,
  override val virtualFile: VirtualFile?,
  override val psiFile: PsiFile? = null,
) : Editor {
  override val id: EditorId = EditorId(ids.incrementAndGet())
  override val caretModel: CaretModel = CaretModel(this)
  override val scrollingModel: ScrollingModel = ScrollingModel()
  val disposable: Disposable = Disposer.newDisposable("Editor ${id.id}")
  override val isDisposed: Boolean get() = Disposer.isDisposed(disposable)

  fun release() {
    EditorFactory.getInstance().release(this)
    Disposer.dispose(disposable)
  }

  private companion object {
    val ids = AtomicInteger()
  }
}
