package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a parent [Flow] through an instance
 * of the [ActivationFilterCollector].
 * @property upstream - the parent flow.
 */
internal class ActivationFilterFlow(private val upstream: Flow<SpaceConnectionState>) : Flow<SpaceConnectionState> {
  /**
   * Cold flow: each call to collect starts a new collection of the upstream with a fresh filtering
   * collector, so separate collectors share no state.
   */
  override suspend fun collect(collector: FlowCollector<SpaceConnectionState>) {
    upstream.collect(ActivationFilterCollector(collector))
  }
}
