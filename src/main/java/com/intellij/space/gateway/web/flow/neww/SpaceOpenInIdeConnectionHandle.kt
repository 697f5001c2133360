/*
 * Runs one Gateway connection to a Space dev environment through authorization, workspace
 * activation, client download, polling for connection info and start of a relay connection.
 * Progress lives in one MutableStateFlow of SpaceConnectionState, which the component provider,
 * the connection frame and stage listeners all read; the background steps write to it through
 * postStateUpdate on the UI dispatcher. connect runs once at construction and again on each retry,
 * reusing the cached api. The client download runs alongside workspace activation and is awaited
 * only once the workspace is active. A failing step posts an AuthorisationFailed or
 * ActivationFailed state and ends that attempt.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.Disposable
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.downloader.ExtractedJetBrainsClientData
import com.intellij.space.gateway.CwmRelayConnectionUtils
import com.intellij.space.gateway.awaitWorkspaceStatus
import com.intellij.space.gateway.rdLifetime
import com.intellij.space.gateway.spaceLifetime
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.client.data.RdWorkspace
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.intellij.space.gateway.client.data.convertToWorkspaceStatus
import com.intellij.space.gateway.client.data.statusActive
import com.intellij.space.gateway.client.data.statusFailed
import com.intellij.space.gateway.client.data.statusHibernated
import com.intellij.space.gateway.client.data.statusInactive
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.space.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.space.gateway.web.flow.SpaceGatewaySingleConnection
import com.intellij.space.runtime.spaceIODispatcher
import com.intellij.space.runtime.spaceUIDispatcher
import com.intellij.space.utils.SpaceUrls
import com.jetbrains.gateway.api.CustomConnectionFrameComponentProvider
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers

import org.jetbrains.annotations.Nls

/**
 * Handle tied to jbClientLifetime; building it immediately starts the connection flow from the
 * init block below.
 */
@Suppress("FunctionName")
class SpaceOpenInIdeConnectionHandle(internal val jbClientLifetime: LifetimeDefinition,
                                     internal val connectionData: SpaceConnectionData) : GatewayConnectionHandle(jbClientLifetime) {

  /**
   * Shared connection state, starting at Authorising; connect resets it directly, and every later
   * write goes through postStateUpdate.
   */
  private val connectionState = MutableStateFlow<SpaceConnectionState>(SpaceConnectionState.Authorising)

  /**
   * Set after the first successful authorization so later attempts reuse it; volatile because
   * coroutines on other threads write and read it.
   */
  @Volatile
  private var api: SpaceGatewayApi? = null

  override fun getTitle(): String {
    return connectionData.projectName
  }

  /**
   * Must stay below the property initializers: Kotlin runs them in textual order, and connect
   * needs connectionState to exist already.
   */
  init {
    connect(connectionState)
  }

  override fun hideToTrayOnStart(): Boolean {
    return false
  }

  /**
   * The provider receives the same state flow, so the frame UI shows exactly what connect posts.
   */
  override fun customComponentProvider(lifetime: Lifetime): CustomConnectionFrameComponentProvider =
    SpaceOpenInIdeComponentProvider(lifetime.spaceLifetime(), connectionState, connectionData, workSpaceLink())

  override fun customConnectionFrame(): Disposable {
    return SpaceConnectionFrame(this)
  }

  fun state(): SpaceConnectionState {
    return connectionState.value
  }

  fun stage(): ConnectionStage = connectionState.value.stage

  /**
   * Collects on the IO dispatcher within the handle lifetime; because StateFlow replays its value,
   * the listener first gets the current stage. A state change that keeps the same stage still
   * calls the listener again. The returned Disposable cancels only this collector.
   */
  fun stageUpdates(listener: (ConnectionStage) -> Unit): Disposable {
    val job = lifetime.launch(spaceIODispatcher) {
      connectionState.map { it.stage }
        .collect {
          listener(it)
        }
    }

    return Disposable { job.cancel() }
  }

  fun retry() {
    lifetime.launch(spaceIODispatcher) {
      connect(connectionState)
    }
  }

  /**
   * An AuthorisationFailed state is excluded even when its stage is Failed.
   */
  fun isRetryAvailable() = stage() is ConnectionStage.Failed && connectionState.value !is SpaceConnectionState.AuthorisationFailed

  private fun connect(state: MutableStateFlow<SpaceConnectionState>) {
    // Statistics activity for this attempt; it is finished only by the relay's first callback
    // below.
    val clientLaunch = SpaceGatewayCounterCollector.CLIENT_LAUNCH_ACTIVITY.started(null)

    // Reset synchronously so observers leave any failed stage before the coroutine begins.
    state.update { SpaceConnectionState.Authorising }
    lifetime.launch(spaceIODispatcher) {
      // Shadows the handle lifetime; the state loop, the download and the relay all hang off this
      // Space lifetime.
      val lifetime = this@SpaceOpenInIdeConnectionHandle.lifetime.spaceLifetime()
      lifetime.launch(spaceIODispatcher) { connectStateLoop(this@SpaceOpenInIdeConnectionHandle, lifetime) }

      // On failure the handler posts AuthorisationFailed with a message from humanDescription, and
      // the attempt stops.
      val api = getOrCreateApi { e ->
        postStateUpdate(SpaceConnectionState.AuthorisationFailed(e.humanDescription(), workSpaceLink()))
      } ?: return@launch

      lifetime.launch(spaceIODispatcher) {
        // Ending this Space lifetime terminates the Gateway client lifetime as well.
        lifetime.add { jbClientLifetime.terminate() }
      }

      val activation = try {
        activationState(api)
      }
      catch (e: Exception) {
        postStateUpdate(SpaceConnectionState.ActivationFailed(e.humanDescription(), workSpaceLink()))
        KLoggers.logger(CoroutineScope::class).error(e) { "Failed to connect" }
        return@launch
      }

      val workspace = activation.workspace
      val workspaceId = activation.workspace.id
      postStateUpdate(activation)

      // Started before activation is awaited, so the download and workspace start-up overlap.
      val clientDownloadJob = downloadClient(activation)
      // Each polled status is posted as a copy of the activation state, keeping the rest of it
      // unchanged.
      val activatedWorkspace = api.awaitWorkspaceActivation(workspace) { status ->
        postStateUpdate(activation.copy(workspaceStatus = status))
      }
      val activatedWorkspaceStatus = convertToWorkspaceStatus(activatedWorkspace.state)
      // Any final state other than Active, for example Failed, cancels the download and reports
      // the raw workspace state.
      if (activatedWorkspaceStatus != WorkspaceStatus.Active) {
        clientDownloadJob.cancel()
        val description = SpaceGatewayBundle.message("dev.env.open.in.ide.status.activation.error", activatedWorkspace.state)
        postStateUpdate(SpaceConnectionState.ActivationFailed(description, workSpaceLink()))
        return@launch
      }
      // The error half holds the exception message from downloadClient.
      val (clientData, error) = clientDownloadJob.await()
      if (clientData == null) {
        // The outer state stays an Activation; the failure shows only as the error field of its
        // clientDownload flow.
        delay(1000)
        activation.clientDownload.postProgressUpdate(error = error)
        return@launch
      }

      postStateUpdate(SpaceConnectionState.Connecting)

      // Polls with no limit, so only cancellation of the lifetime ends a wait for info that never
      // comes.
      val connectionInfo = try {
        acquireDevEnvConnectionInfo(api, workspaceId)
      }
      catch (e: Exception) {
        postStateUpdate(SpaceConnectionState.ActivationFailed(e.humanDescription(), workSpaceLink()))
        return@launch
      }

      // The first callback completes the launch activity; the second posts a generic
      // ActivationFailed.
      val connection = CwmRelayConnectionUtils.startCwmWithRelayConnection(
        lifetime.rdLifetime(),
        api,
        workspaceId,
        connectionInfo,
        { clientLaunch.finished() },
        {
          postStateUpdate(SpaceConnectionState.ActivationFailed(
            SpaceGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error"), workSpaceLink()))
        }
      )

      // Connected carries the api and the relay's own connection state for later observers.
      postStateUpdate(SpaceConnectionState.Connected(api, connection.connectionState))
    }
  }

  /**
   * Fetches the workspace and its project, then builds the initial Activation: download progress
   * at fraction 0 with a "0,0%" label, and activation progress starting from the connecting text
   * and estimateTimeToOpen.
   */
  private suspend fun activationState(api: SpaceGatewayApi): SpaceConnectionState.Activation {
    val workspace = api.rdWorkspace(connectionData.workspaceId)
    val project = api.projectInfo(workspace.projectId)
    val status = convertToWorkspaceStatus(workspace.state)

    return SpaceConnectionState.Activation(
      api = api,
      workspace = workspace,
      workspaceStatus = status,
      workspaceLink = workSpaceLink(),
      project = project,
      activateAndConnect = { lifetime.launch(spaceIODispatcher) { api.activateWorkspace(workspace.id) } },
      clientDownload = MutableStateFlow(SpaceConnectionState.Activation.ClientDownload(
        aboveProgress = "",
        belowProgress = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.downloading", "0,0%"),
        fraction = 0.0,
        error = null
      )),
      activationProgress = MutableStateFlow(SpaceConnectionState.Activation.ActivationProgress(
        connectingToSpace(),
        connectionData.estimateTimeToOpen
      ))
    )
  }

  internal fun workSpaceLink(): String {
    return SpaceUrls.rd(connectionData.spaceServer, connectionData.projectKey, connectionData.workspaceNumber)
  }

  /**
   * The write runs later on the UI dispatcher, so state() may still return the old value right
   * after this call.
   */
  internal fun postStateUpdate(state: SpaceConnectionState) {
    lifetime.launch(spaceUIDispatcher) {
      connectionState.update { state }
    }
  }

  // Polls with a delay until the call returns the connection parameters
  private suspend fun acquireDevEnvConnectionInfo(
    api: SpaceGatewayApi,
    workspaceId: String
  ): RdGatewayConnectionInfo {
    // Example: null, null, then info returns after about four seconds of waiting.
    while (true) {
      val connectionInfo = api.rdGatewayConnectionInfo(workspaceId)
      if (connectionInfo != null) {
        return connectionInfo
      }
      delay(2_000)
    }
  }

  /**
   * Picks a path from the starting status. Active or failed is returned without polling;
   * hibernated waits to leave hibernation, activates, then waits; inactive activates and waits;
   * any other status only waits for Active or Failed. onStatusCheck sees every polled status.
   */
  private suspend fun SpaceGatewayApi.awaitWorkspaceActivation(workspace: RdWorkspace,
                                                               onStatusCheck: suspend (WorkspaceStatus) -> Unit): RdWorkspace {
    return when (val status = convertToWorkspaceStatus(workspace.state)) {
      in statusActive -> workspace
      in statusFailed -> workspace
      in statusHibernated -> {
        // a hibernated workspace has to leave hibernation before it can be activated
        awaitWorkspaceStatus(this, workspace.id) { current ->
          onStatusCheck(current)
          // Returning true ends the wait.
          current !in statusHibernated
        }
        activateWorkspace(workspace.id)
        awaitWorkspaceStatus(this, workspace.id) { current ->
          onStatusCheck(current)
          current in statusActive || current in statusFailed
        }
      }
      in statusInactive -> {
        activateWorkspace(workspace.id)
        awaitWorkspaceStatus(this, workspace.id) { current ->
          onStatusCheck(current)
          current in statusActive || current in statusFailed
        }
      }
      else -> {
        awaitWorkspaceStatus(this, workspace.id) { current ->
          onStatusCheck(current)
          current in statusActive || current in statusFailed
        }
      }
    }
  }

  /**
   * On an exception the handler runs first and null is returned, which ends the caller's attempt.
   */
  private suspend fun getOrCreateApi(errorHandler: suspend (Exception) -> Unit): SpaceGatewayApi? {
    return try {
      // A cached api is reused when present (a retry: the one-time code is spent); otherwise a
      // fresh authorization runs and its result is kept.
      api ?: SpaceGatewaySingleConnection.authorize(lifetime.spaceLifetime(), connectionData.spaceServer, connectionData.authCode).also { api = it }
    }
    catch (e: Exception) {
      errorHandler(e)
      return null
    }
  }

  /**
   * Exceptions are logged and become (null, message) rather than failing the Deferred. Example: a
   * failure with message "x" yields (null, "x").
   */
  private fun downloadClient(state: SpaceConnectionState.Activation): Deferred<Pair<ExtractedJetBrainsClientData?, String?>> =
    lifetime.spaceLifetime().async(spaceIODispatcher) {
      try {
        downloadClientSync(state) to null
      }
      catch (e: Exception) {
        KLoggers.logger(CoroutineScope::class).error(e) { "Error while downloading client" }
        null to e.message
      }
    }.apply {
      start()
    }

  /**
   * An already downloaded build only marks progress complete and returns the extracted data;
   * otherwise client and JDK are downloaded while the indicator reports progress.
   */
  private fun downloadClientSync(state: SpaceConnectionState.Activation): ExtractedJetBrainsClientData {
    return if (CodeWithMeClientDownloader.isClientDownloaded(connectionData.ideBuild)) {
      state.clientDownload.postProgressUpdate(
        text = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.downloaded"),
        fraction = 1.0)
      CodeWithMeClientDownloader.extractedClientData(connectionData.ideBuild)
    }
    else {
      CodeWithMeClientDownloader.downloadClientAndJdk(connectionData.ideBuild, clientDownloadProgress(state.clientDownload))
    }
  }

  /**
   * Maps indicator calls onto the flow: setText to aboveProgress, setText2 to belowProgress,
   * setFraction to fraction. The fraction is also kept locally so getFraction reads it back.
   */
  private fun clientDownloadProgress(clientDownloadFlow: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>): ProgressIndicator {
    return object : EmptyProgressIndicator() {

      private var fraction = 0.0

      override fun getFraction(): Double = fraction

      override fun setText(text: String?) {
        clientDownloadFlow.postProgressUpdate(text = text)
      }

      override fun setText2(text: String?) {
        clientDownloadFlow.postProgressUpdate(text2 = text)
      }

      override fun setFraction(fraction: Double) {
        this.fraction = fraction
        clientDownloadFlow.postProgressUpdate(fraction = this.fraction)
      }
    }
  }

  /**
   * Merges only the non-null arguments into the current value; with all four null nothing is
   * posted. Example: fraction = 0.5 alone keeps both texts and any error. Because null means keep,
   * this method cannot clear an error.
   */
  private fun MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>.postProgressUpdate(text: String? = null,
                                                                                                text2: String? = null,
                                                                                                fraction: Double? = null,
                                                                                                error: String? = null) {
    if (text != null || text2 != null || fraction != null || error != null) {
      val currentState = value
      val newState = currentState.copy(
        aboveProgress = text ?: currentState.aboveProgress,
        belowProgress = text2 ?: currentState.belowProgress,
        fraction = fraction ?: currentState.fraction,
        error = error ?: currentState.error
      )
      lifetime.launch(spaceUIDispatcher) {
        this@postProgressUpdate.value = newState
      }
    }
  }

  @Nls
  internal fun Throwable.humanDescription(): String {
    val unexpected = SpaceGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error")
    val msg = message ?: return unexpected
    val jsonStarts = msg.indexOf("{").takeIf { it >= 0 } ?: return unexpected
    val apiJson = msg.substring(jsonStarts)

    return try {
      Json.parseToJsonElement(apiJson).jsonObject["error_description"]?.jsonPrimitive?.contentOrNull ?: unexpected
    }
    catch (e: Exception) {
      unexpected
    }
  }
}
