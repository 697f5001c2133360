/*
 * Runs the activateAndConnect callback of an Activation state, and does nothing when that callback
 * is null.
 */
package com.intellij.space.gateway.web.flow.neww

internal class ActivateAndConnectRunner(private val state: SpaceConnectionState) : () -> Unit {

  override fun invoke() {
    (state as SpaceConnectionState.Activation).activateAndConnect?.invoke()
  }
}
