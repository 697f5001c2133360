/*
 * Returns the new value unchanged, selecting it as the root value.
 */
package com.intellij.profiler.model

object RootsNewValueSelector : (Long) -> Long {
  override fun invoke(new: Long) = new
}
