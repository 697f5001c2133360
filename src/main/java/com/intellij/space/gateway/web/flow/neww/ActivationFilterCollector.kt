package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.FlowCollector

// Passes on only values that are activation states.
internal class ActivationFilterCollector<Activation>(
  private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // Other values are dropped without error, so the source keeps flowing.
    when (value) {
      is SpaceConnectionState.Activation -> collector.emit(value)
    }
  }
}
