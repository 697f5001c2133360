/*
 * Exposes only the stage of each connection state from the source flow, mapping values as they are
 * collected.
 */
package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StageFlow(private val source: Flow<SpaceConnectionState>) : Flow<ConnectionStage> {
  override suspend fun collect(collector: FlowCollector<ConnectionStage>) {
    source.collect(StageMapCollector(collector))
  }
}
