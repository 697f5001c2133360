// Stand-in for the rd protocol's RdOptionalProperty (com.jetbrains.rd, not available): a model property that may be unset.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty

class RdOptionalProperty<T : Any>(initial: T? = null) : RdReactiveBase(), IOptProperty<T> {
  private val property = OptProperty(initial)
  override val change get() = property.change
  override val valueOrNull: T? get() = property.valueOrNull

  override fun set(value: T) = localChange { property.set(value) }
  fun receive(value: T) = remoteChange { property.set(value) }
}
