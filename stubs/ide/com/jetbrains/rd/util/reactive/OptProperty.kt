// Stand-in for the rd protocol's OptProperty (com.jetbrains.rd, not available): fires a change when set to a different value.
package com.jetbrains.rd.util.reactive

open class OptProperty<T : Any>(initial: T? = null) : IOptProperty<T> {
  override val change = Signal<T>()
  override var valueOrNull: T? = initial
    protected set

  override fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    change.fire(value)
  }
}
