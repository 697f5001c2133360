package com.intellij.profiler.model.diff

import com.intellij.profiler.model.CallWithValue

/**
 * A diff between two comparable calls: allows to compute the difference in value.
 */
class DiffCallWithValue<Call>(
  override val call: Call,
  val baselineValue: Long,
  val newValue: Long
) : CallWithValue<Call> {

  override val value: Long get() = newValue - baselineValue

  /**
   * Relative change against the baseline, e.g. 200 to 150 gives -50 / 200 = -0.25.
   */
  val factor: Double get() = value.toDouble() / baselineValue
}
