/*
 * Sums the back stacks reaching a call into one call with value.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.DiffCallWithValue

/**
 * Sums the values the [backStacks] carry into one value for [call].
 */
internal fun <Call> combineBackStacks(call: Call, backStacks: List<BackStack<Call, *>>): CallWithValue<Call> {
  // The diff form is used only when there is at least one stack and every stack is a diff.
  if (backStacks.isNotEmpty() && backStacks.all { it is BackStack.Diff<*> }) {
    val diffs = backStacks.map { it as BackStack.Diff<Call> }
    // Baseline values and new values are summed separately, so the diff stays the difference of
    // the totals.
    return DiffCallWithValue(call, diffs.sumOf { it.baselineValue }, diffs.sumOf { it.newValue })
  }
  // An empty list reaches here and gives a value of 0.
  return CallWithValueImpl(call, backStacks.sumOf { (it as BackStack.Regular<Call>).value })
}
