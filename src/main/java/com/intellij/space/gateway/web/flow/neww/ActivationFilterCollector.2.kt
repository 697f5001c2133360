package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards activation states from the upstream flow to the
 * downstream collector.
 * All other states are dropped.
 * @property downstream - the downstream collector.
 * @see kotlinx.coroutines.flow.Flow
 */
internal class ActivationFilterCollector(private val downstream: FlowCollector<SpaceConnectionState>) : FlowCollector<SpaceConnectionState> {
  /**
   * Runs once per upstream value; a non-activation state returns without emitting, so downstream
   * may see nothing if upstream never reaches activation.
   */
  override suspend fun emit(value: SpaceConnectionState) {
    // The smart cast keeps the original instance, so downstream receives the same object upstream
    // sent.
    if (value is SpaceConnectionState.Activation) {
      downstream.emit(value)
    }
  }
}
