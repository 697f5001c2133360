// Stand-in for the rd protocol's Property (com.jetbrains.rd, not available): fires a change when set to a different value.
package com.jetbrains.rd.util.reactive

class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()
  override var value: T = initial
    set(v) {
      if (field == v) return
      field = v
      change.fire(v)
    }
}
