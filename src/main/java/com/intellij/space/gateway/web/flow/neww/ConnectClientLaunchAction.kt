/*
 * Wraps the launch-completion step as a plain no-argument function object, so it can be handed to
 * code that expects a () -> Unit callback.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.space.runtime.spaceIODispatcher

import kotlinx.coroutines.delay

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

// Finishes the client launch activity and reports ClientLaunched after a 4 second delay.
private class ConnectClientLaunchAction(private val clientLaunch: StructuredIdeActivity,
                                        private val lifetime: Lifetime,
                                        private val handle: SpaceOpenInIdeConnectionHandle)
  : () -> Unit {
  override fun invoke() {
    // The activity is finished at once, so it ends when the callback fires, not after the delay.
    clientLaunch.finished()
    lifetime.launch(spaceIODispatcher) {
      delay(4000)
      handle.postStateUpdate(SpaceConnectionState.ClientLaunched)
    }
  }
}
