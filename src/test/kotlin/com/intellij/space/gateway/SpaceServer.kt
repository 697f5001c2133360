/*
 * Starts an in-process team server with stub services for dev environments and the gateway's HTTP
 * API, plus a relay stub, and points the client downloader at a distribution folder for one build.
 * Tests create and change dev environments through call, which invokes the RdWorkspaceService
 * handlers directly over an embedded-channel connection rather than through the network. deepLink
 * assembles link parameters from a stored workspace. close stops the relay first and then the
 * server.
 */
package com.intellij.space.gateway

import com.fasterxml.jackson.databind.node.ObjectNode
import io.netty.channel.embedded.EmbeddedChannel
import java.nio.file.Files
import java.nio.file.Path
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import teamserver.Connection
import teamserver.DevEnvironmentsStub
import teamserver.GatewayHttpStub
import teamserver.RelayStub
import teamserver.ServerCall
import teamserver.TeamServer

/**
 * The team server stand-in with dev environments and the gateway's HTTP API, a relay, and a
 * JetBrains Client distribution of the dev environments' build for the client downloader.
 */
class SpaceServer : AutoCloseable {
  val server = TeamServer(0, "secret").start()
  val devEnvironments = DevEnvironmentsStub(server).register()
  val relay = RelayStub().start()
  /**
   * Registers project p1 with key DEMO and name Demo project, which createWorkspace and deepLink
   * refer to.
   */
  val gateway = GatewayHttpStub(server, devEnvironments, relay).register().also { it.addProject("p1", "DEMO", "Demo project") }
  /**
   * A connection over an EmbeddedChannel that serves as the caller for direct service calls.
   */
  private val connection = Connection(server, EmbeddedChannel(), null)
  /**
   * The build reported to the gateway. deepLink passes it on, and the distribution folder below is
   * named after it.
   */
  val build = "232.8660.185"

  init {
    val distributions = Files.createTempDirectory("client-distributions")
    // The distribution for the build holds a launcher script at bin/jetbrains_client.sh.
    Files.createDirectories(distributions.resolve(build).resolve("bin"))
    Files.writeString(distributions.resolve(build).resolve("bin/jetbrains_client.sh"), "client")
    // These are the downloader's shared folders, set anew by every SpaceServer that is created.
    CodeWithMeClientDownloader.distributionsDir = distributions
    CodeWithMeClientDownloader.clientsDir = Files.createTempDirectory("clients")
  }

  /**
   * Looks up the handler named "RdWorkspaceService/<method>", parses the payload as JSON and
   * returns the reply as text. A missing handler throws at the !!.
   */
  fun call(method: String, payload: String): String =
    server.services["RdWorkspaceService/$method"]!!(ServerCall(connection, 1, "RdWorkspaceService", method, server.mapper.readTree(payload), null)).asText()

  /** A new dev environment of project p1; its id. */
  fun createWorkspace(): String = call("createWorkspace", """{"projectKey":{"className":"Id","id":"p1"},"createWorkspace":{"ideTypeId":"idea","instanceTypeId":"regular",
    "workspaceName":"ws","source":{"repositoryName":"repo","branch":"main"}}}""").substringAfter('/')

  /**
   * Overwrites the state field of the stored workspace, for example with "Hibernated".
   */
  fun setState(workspaceId: String, state: String) = devEnvironments.update(devEnvironments.workspace(workspaceId)) { it.put("state", state) }

  fun workspace(workspaceId: String): ObjectNode = devEnvironments.workspace(workspaceId)

  /**
   * Builds the parameters of a gateway deep link, using a newly issued code unless one is given.
   * wsNumber and wsStatus are read from the stored workspace's JSON.
   */
  fun deepLink(workspaceId: String, code: String = gateway.issueCode()): Map<String, String> {
    val ws = workspace(workspaceId)
    return mapOf("newui" to "", "type" to "space", "workspaceId" to workspaceId, "wsNumber" to ws["number"].asText(), "wsStatus" to ws["state"].asText(),
                 "spaceInstance" to server.url, "ideTypeId" to "idea", "ideBuild" to build, "code" to code, "pName" to "Demo project", "pKey" to "DEMO")
  }

  override fun close() {
    relay.stop()
    server.stop()
  }
}

/**
 * Polls the condition on the calling thread every 20 ms and throws an AssertionError naming what
 * once timeoutMs has passed, 15 s by default.
 */
fun awaitUntil(timeoutMs: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
  val end = System.currentTimeMillis() + timeoutMs
  while (!condition()) {
    if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
    Thread.sleep(20)
  }
}
