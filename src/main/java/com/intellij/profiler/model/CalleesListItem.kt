/*
 * Rows of the callees list, either plain totals for one snapshot or a baseline and new value for a
 * comparison; value gives the number the list sorts and shows.
 */
package com.intellij.profiler.model

/**
 * A row of a callees (method) list: a call with its values summed over the tree.
 */
sealed class CalleesListItem<out Call>(override val call: Call) : CallWithValue<Call> {
  /** [totalValue] counts each call once per outermost occurrence, [ownValue] the time in the call itself. */
  class Regular<out Call>(call: Call, val totalValue: Long, val ownValue: Long) : CalleesListItem<Call>(call) {
    override val value: Long get() = totalValue
  }

  class Diff<out Call>(call: Call, val baselineValue: Long, val newValue: Long) : CalleesListItem<Call>(call) {
    /**
     * The value of a diff row is signed: baseline 200 and new 150 give -50.
     */
    override val value: Long get() = newValue - baselineValue
    val oldValue: Long get() = baselineValue
    val diffValue: Long get() = value
    /** The change relative to the baseline; infinite for a call the baseline lacks. */
    val factor: Double get() = diffValue.toDouble() / baselineValue
  }
}
