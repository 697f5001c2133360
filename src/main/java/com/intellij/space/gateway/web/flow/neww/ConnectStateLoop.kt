/*
 * Loops until its coroutine is cancelled, reading the handle's state on each pass; only an
 * Activation state gets its progress text recomputed from the handle's connection data.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.runtime.spaceUIDispatcher

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

// Refreshes the activation progress text on the UI dispatcher once a second.
internal suspend fun connectStateLoop(handle: SpaceOpenInIdeConnectionHandle, lifetime: Lifetime) {
  while (true) {
    val state = handle.state()
    // Any other state gives null here, so the launched update does nothing on that pass.
    val currState = state as? SpaceConnectionState.Activation
    lifetime.launch(spaceUIDispatcher) {
      currState?.activationProgress?.update { currValue ->
        currState.calculateTextProgress(handle.connectionData)
      }
    }
    delay(1000)
  }
}
