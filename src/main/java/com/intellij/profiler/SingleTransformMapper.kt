/*
 * Wraps a plain mapping function so that each input yields exactly one Transformation.Single
 * result.
 */
package com.intellij.profiler

import com.intellij.profiler.model.Transformation

internal class SingleTransformMapper<T : Any, R>(private val mapFunc: (T) -> R) :
  (T) -> Transformation<R> {
  override fun invoke(it: T) = Transformation.Single(mapFunc(it))
}
