/*
 * Models workspace activation and connection as a closed set of states, each fixed to a coarser
 * ConnectionStage at construction. Several states share one stage, so code reading only stage
 * cannot tell them apart. Activation and Connected carry flows that keep changing while the state
 * object itself stays the same.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.gateway.CwmRelayStableConnection
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.PR_Project
import com.intellij.space.gateway.client.data.RdWorkspace
import com.intellij.space.gateway.client.data.WorkspaceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.annotations.Nls
import kotlin.time.Duration

/**
 * States of workspace activation and connection, each mapped to a [ConnectionStage]
 */
sealed class SpaceConnectionState(val stage: ConnectionStage) {

  object Connecting : SpaceConnectionState(ConnectionStage.Connecting)
  object Authorising : SpaceConnectionState(ConnectionStage.Connecting)

  /**
   * The error text and link are passed unchanged into the Failed stage, which it shares with
   * ActivationFailed.
   */
  data class AuthorisationFailed(val errorDescription: String, val workspaceLink: String) : SpaceConnectionState(ConnectionStage.Failed(errorDescription, workspaceLink))

  data class ActivationFailed(val errorDescription: String, val workspaceLink: String) : SpaceConnectionState(ConnectionStage.Failed(errorDescription, workspaceLink))

  data class Activation(
    val api: SpaceGatewayApi,
    val workspace: RdWorkspace,
    val workspaceStatus: WorkspaceStatus,
    val workspaceLink: String,
    val project: PR_Project,
    val activateAndConnect: (() -> Unit)?,
    val clientDownload: MutableStateFlow<ClientDownload>,
    val activationProgress: MutableStateFlow<ActivationProgress>
  ) : SpaceConnectionState(ConnectionStage.Connecting) {
    data class ClientDownload(val aboveProgress: String, val belowProgress: String, val fraction: Double, val error: String?)
    /**
     * startedAt defaults to the construction time in milliseconds, so each new progress value
     * restarts it unless given explicitly.
     */
    data class ActivationProgress(@Nls val progress: String, val eta: Duration? = null, val startedAt: Long = System.currentTimeMillis())
  }

  data class Connected(
    val api: SpaceGatewayApi,
    val connection: StateFlow<CwmRelayStableConnection.ConnectionStatus?>
  ) : SpaceConnectionState(ConnectionStage.Connected)

  /**
   * Shares the Connected stage with Connected but carries no api or connection flow.
   */
  object ClientLaunched : SpaceConnectionState(ConnectionStage.Connected)
}
