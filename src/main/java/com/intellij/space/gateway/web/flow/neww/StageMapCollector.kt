/*
 * Passes the stage of each received connection state downstream, suspending until the wrapped
 * collector accepts it.
 */
package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.FlowCollector

class StageMapCollector(private val collector: FlowCollector<ConnectionStage>) : FlowCollector<SpaceConnectionState> {
  override suspend fun emit(value: SpaceConnectionState) {
    collector.emit(value.stage)
  }
}
