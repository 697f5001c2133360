/*
 * Picks a caller-supplied function by the runtime kind of a call tree node or call value, so one
 * result can be computed differently for diff, proxy and regular data.
 */
package com.intellij.profiler.model.diff

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.ProxyCallTreeNode
import com.intellij.profiler.model.ValueType

/**
 * Diff nodes are checked before proxies; proxies fall back to ifRegular unless ifProxy is given,
 * and the casts to Call are unchecked.
 */
fun <Call: Any, T> CallTreeNode<out Call>.produceDiffDependentValue(
  ifRegular: (CallTreeNode<out Call>) -> T,
  ifDiff: (DiffCallTreeNode<Call>) -> T,
  ifProxy: (ProxyCallTreeNode<Call>) -> T = ifRegular
) = when (val node = this) {
  is DiffCallTreeNode<*> -> @Suppress("UNCHECKED_CAST") ifDiff(node as DiffCallTreeNode<Call>)
  is ProxyCallTreeNode<*> -> @Suppress("UNCHECKED_CAST") ifProxy(node as ProxyCallTreeNode<Call>)
  else -> ifRegular(node)
}

/**
 * Diff values pass baseline and new values, not their difference; a proxy's wrapped value picks
 * the diff or regular proxy handler, each defaulting to its non-proxy one.
 */
fun <Call, T> CallWithValue<out Call>.produceDiffDependentValue(
  ifRegular: (value: Long) -> T,
  ifDiff: (baselineValue: Long, newValue: Long) -> T,
  ifRegularProxy: (value: Long) -> T = ifRegular,
  ifDiffProxy: (baselineValue: Long, newValue: Long) -> T = ifDiff
) = when (val call = this) {
  is DiffCallWithValue<*> -> @Suppress("UNCHECKED_CAST") ifDiff(
    (call as DiffCallWithValue<Call>).baselineValue,
    call.newValue
  )
  is CommonTransformationsProxyCallTreeNode<*> -> when (val wrappedValue = call.wrappedValue) {
    is ValueType.Diff -> ifDiffProxy(wrappedValue.baselineValue, wrappedValue.newValue)
    is ValueType.Regular -> ifRegularProxy(wrappedValue.value)
  }
  else -> ifRegular(call.value)
}
