// Stand-in for the rd protocol's ISignal (com.jetbrains.rd, not available): a source whose values are fired by hand.
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}
