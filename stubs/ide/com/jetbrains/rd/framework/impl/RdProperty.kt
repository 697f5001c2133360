// Stand-in for the rd protocol's RdProperty (com.jetbrains.rd, not available): a model property; set() is a local change, receive() a change from the peer.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class RdProperty<T>(initial: T) : RdReactiveBase(), IProperty<T> {
  private val property = Property(initial)
  override val change get() = property.change
  override var value: T
    get() = property.value
    set(v) = localChange { property.value = v }

  fun receive(value: T) = remoteChange { property.value = value }
}
