// Stand-in for the IDE platform's Disposer (the tree of disposables)
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val parents = IdentityHashMap<Disposable, Disposable>()
  private val disposed = Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = newDisposable("newDisposable")

  @JvmStatic
  fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = debugName
  }

  @JvmStatic
  fun newDisposable(parent: Disposable, debugName: String = "newDisposable"): Disposable =
    newDisposable(debugName).also { register(parent, it) }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable): Unit = synchronized(this) {
    // Unlike the platform, which throws when the parent is already disposed, this stub disposes
    // the child at once and returns.
    if (isDisposed(parent)) {
      dispose(child); return
    }
    parents.remove(child)?.let { children[it]?.remove(child) }
    children.getOrPut(parent) { ArrayList() }.add(child)
    parents[child] = parent
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(this) { disposable in disposed }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(disposable)) return
      parents.remove(disposable)?.let { children[it]?.remove(disposable) }
      children.remove(disposable).orEmpty().reversed()
    }
    if (disposable is Disposable.Parent) disposable.beforeTreeDispose()
    kids.forEach { dispose(it) }
    disposable.dispose()
  }
}
