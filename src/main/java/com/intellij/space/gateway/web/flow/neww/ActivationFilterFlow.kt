/*
 * Wraps a flow of any values and re-emits only `SpaceConnectionState.Activation` items, by handing
 * the downstream collector to `ActivationFilterCollector` under an unchecked cast.
 */
package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivationFilterFlow<Activation>(
  private val source: Flow<Any>
) : Flow<Activation> {
  override suspend fun collect(
    collector: FlowCollector<Activation>
  ) {
    @Suppress("UNCHECKED_CAST")
    source.collect(
      ActivationFilterCollector<Activation>(
        collector as FlowCollector<Any>
      )
    )
  }
}
