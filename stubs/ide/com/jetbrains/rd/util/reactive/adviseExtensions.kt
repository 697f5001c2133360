// Stand-in for the rd protocol's advise helpers (com.jetbrains.rd, not available): adviseOnce, adviseUntil, adviseNotNull, adviseWithPrev, whenFalse, valueOrDefault, setValue.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = lifetime.createNested()
  advise(nested) { if (handler(it)) nested.terminate() }
}

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) = adviseUntil(lifetime) { handler(it); true }

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, new: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) {
    handler(prev, it)
    prev = Maybe.Just(it)
  }
}

fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  val seq = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
  advise(lifetime) { if (!it) action(seq.next()) else seq.terminateCurrent() }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

fun <T> IProperty<T>.setValue(lifetime: Lifetime, value: T) {
  val old = this.value
  set(value)
  lifetime.onTermination { set(old) }
}
