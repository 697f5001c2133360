/*
 * Keeps per-notebook listener lists tied to disposables. addListener appends the listener and
 * registers its removal with the parent disposable. forEach walks a snapshot, so changes made to
 * the list during delivery do not disturb that delivery.
 */
package com.intellij.jupyter.core.jupyter.nbformat

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of one notebook; each listener stays until its disposable is disposed.
 */
class JupyterNotebookListeners {
  val changeListeners = Listeners<JupyterChangeListener>()

  class Listeners<L : Any> {
    private val list = CopyOnWriteArrayList<L>()

    fun addListener(listener: L, parentDisposable: Disposable) {
      list += listener
      // Adding the same listener twice stores it twice, and each disposal removes one occurrence.
      Disposer.register(parentDisposable, Disposable { list -= listener })
    }

    fun forEach(action: (L) -> Unit) = list.forEach(action)
  }
}
