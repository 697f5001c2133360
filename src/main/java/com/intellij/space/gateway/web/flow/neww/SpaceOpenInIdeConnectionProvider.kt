/*
 * Decides whether a Gateway link's parameters describe a Space workspace launch for the new UI,
 * turns them into connection data and hands back a connection handle. isApplicable checks a marker
 * key, the type and the required keys. connect then builds SpaceConnectionData and refuses data
 * already in the set of active connections. Otherwise it adds the data to that set, tied to the
 * new handle's lifetime. The set persists between calls, so an equal second request returns null
 * while the first handle lives.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.diagnostic.Logger
import com.intellij.space.gateway.client.data.convertToWorkspaceStatus
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SpaceOpenInIdeConnectionProvider : GatewayConnectionProvider {
  private val connections: MutableSet<SpaceConnectionData> = mutableSetOf()

  companion object {
    private val LOG: Logger = Logger.getInstance(SpaceOpenInIdeConnectionProvider::class.java)
  }

  override fun isApplicable(parameters: Map<String, String>): Boolean {
    // Only the presence of newui matters; its value is never read.
    if (!parameters.keys.contains("newui")) return false
    // A missing type gives null, which is in neither list, so the link is rejected.
    if (!listOf("space", "rd-spinoff").contains(parameters["type"])) return false
    if (!parameters.keys.containsAll(requiredParams)) return false
    return true
  }

  override suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    val launchParameters: SpaceConnectionData? = buildConnectionData(parameters)
    if (launchParameters == null) {
      // Lists only absent keys, so a present but bad value, e.g. wsNumber = "abc", fails the build
      // yet logs an empty set.
      val nonPresentParams = requiredParams.toMutableSet()
      nonPresentParams.removeAll(parameters.keys)
      LOG.info("Missing required params $nonPresentParams ")
      return null
    }
    // An equal request is refused while the first handle's lifetime lasts.
    if (connections.contains(launchParameters)) {
      LOG.info("$launchParameters is already started")
      return null
    }
    val lifetime = LifetimeDefinition()
    val handle = SpaceOpenInIdeConnectionHandle(lifetime, launchParameters)
    connections.addUnique(handle.lifetime, launchParameters) // local lifecycle protection
    return handle
  }

  /**
   * Keys isApplicable insists on; buildConnectionData also needs workspaceId or wsId, and
   * spaceInstance or apiUrl, with the first name tried first.
   */
  private val requiredParams = setOf(
    "wsStatus",
    "wsNumber", // workspace number
    "pKey",
    "pName",
    "ideTypeId",
    "ideBuild",
    "code"
  )

  @Suppress("DuplicatedCode")
  private fun buildConnectionData(parameters: Map<String, String>): SpaceConnectionData? {
    val workspaceId = parameters["workspaceId"] ?: parameters["wsId"] ?: return null
    // A non-numeric value such as "12a" makes toIntOrNull null and aborts the build.
    val workspaceNumber = parameters["wsNumber"]?.toIntOrNull() ?: return null
    val workspaceStatus = parameters["wsStatus"] ?: return null
    val server = parameters["spaceInstance"] ?: parameters["apiUrl"] ?: return null
    val ideTypeId = parameters["ideTypeId"] ?: return null
    val ideBuild = parameters["ideBuild"] ?: return null
    val code = parameters["code"] ?: return null
    val projectName = parameters["pName"] ?: return null
    val projectKey = parameters["pKey"] ?: return null
    // Optional and read as whole seconds, so "90" becomes 90 seconds; a missing or non-numeric
    // value leaves null.
    val eta = parameters["eta"]?.toIntOrNull()?.toDuration(DurationUnit.SECONDS)

    return SpaceConnectionData(
      workspaceId = workspaceId,
      workspaceStatus = convertToWorkspaceStatus(workspaceStatus),
      workspaceNumber = workspaceNumber,
      projectKey = projectKey,
      projectName = projectName,
      spaceServer = server,
      ideBuild = ideBuild,
      ideTypeId = ideTypeId,
      authCode = code,
      estimateTimeToOpen = eta
    )
  }
}
