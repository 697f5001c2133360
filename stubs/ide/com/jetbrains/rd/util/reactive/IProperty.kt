// Stand-in for the rd protocol's IProperty (com.jetbrains.rd, not available): a settable value with changes.
package com.jetbrains.rd.util.reactive

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(value: T) { this.value = value }
}
