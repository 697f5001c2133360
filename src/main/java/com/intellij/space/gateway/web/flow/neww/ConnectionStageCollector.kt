/*
 * Takes connection stages emitted by a flow and hands each one to a listener on the Space UI
 * dispatcher.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.runtime.spaceUIDispatcher
import com.jetbrains.rd.framework.util.launch

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStageCollector(private val handle: SpaceOpenInIdeConnectionHandle, private val listener: (ConnectionStage) -> Unit) : FlowCollector<ConnectionStage> {
  override suspend fun emit(value: ConnectionStage) {
    // Launching in the handle's lifetime means emit does not wait for the listener to run.
    handle.lifetime.launch(spaceUIDispatcher) {
      listener(value)
    }
  }
}
