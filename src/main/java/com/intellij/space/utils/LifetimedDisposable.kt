/*
 * Bridges IDE disposal to lifetimes: subclasses bind their work to lifetime, and disposing the
 * object terminates the private source, which ends that lifetime.
 */
package com.intellij.space.utils

import com.intellij.openapi.Disposable
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed

/**
 * A lifetime that ends when this is disposed.
 */
open class LifetimedDisposable : Lifetimed, Disposable {
  private val source = LifetimeSource()

  /**
   * Exposed only as a read-only Lifetime; the source is private, so within this class only dispose
   * can terminate it.
   */
  override val lifetime: Lifetime get() = source

  override fun dispose() = source.terminate()
}
