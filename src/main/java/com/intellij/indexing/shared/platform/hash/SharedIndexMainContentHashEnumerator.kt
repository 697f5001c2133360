/*
 * Adapts a ContentHashEnumerator to SharedIndexContentHashEnumerator. It reports the main content
 * hash, passes lookups straight to tryEnumerate, and closes the enumerator when the lifetime is
 * disposed.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.hash.ContentHashEnumerator

internal class SharedIndexMainContentHashEnumerator(
  val lifetime: Disposable,
  private val enumerator: ContentHashEnumerator,
) : SharedIndexContentHashEnumerator {
  init {
    Disposer.register(lifetime) {
      enumerator.close()
    }
  }

  override val info: SharedIndexContentHash get() = SharedIndexMainContentHash

  override fun tryEnumerate(hash: ByteArray): Int = enumerator.tryEnumerate(hash)
}
