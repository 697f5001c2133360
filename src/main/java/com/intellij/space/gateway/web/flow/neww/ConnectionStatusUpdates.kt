/*
 * Mirrors an activation's progress text into a Swing label, sampling once per second so only the
 * latest progress in each window is shown.
 */
package com.intellij.space.gateway.web.flow.neww

import javax.swing.JLabel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample

class ConnectionStatusUpdates(
  private val connectionStatus: JLabel,
) {
  @Suppress("DEPRECATION")
  suspend fun collect(
    activation: SpaceConnectionState.Activation
  ): Unit = activation.activationProgress.sample(
    1000
  ).collectLatest { progress ->
    connectionStatus.text = progress.progress
  }
}
