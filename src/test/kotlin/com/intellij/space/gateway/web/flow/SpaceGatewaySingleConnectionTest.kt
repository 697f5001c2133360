/*
 * Tests SpaceGatewaySingleConnection.authorize and the API client it returns: reading a dev
 * environment and its project, activating it to get relay connection info, refusing a reused code,
 * and renewing an expired token. Each test owns a SpaceServer, which tearDown closes. The client
 * works only while its LifetimeSource lives, because terminating it signs the client out.
 */
package com.intellij.space.gateway.web.flow

import com.intellij.space.gateway.SpaceServer
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.intellij.space.gateway.client.data.convertToWorkspaceStatus
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource

class SpaceGatewaySingleConnectionTest {
  private val space = SpaceServer()

  @AfterTest
  fun tearDown() = space.close()

  @Test
  fun `an authorisation code gives an API client that reads and starts dev environments`(): Unit = runBlocking {
    val workspaceId = space.createWorkspace()
    // The workspace starts Hibernated, so no connection info is offered until activateWorkspace.
    space.setState(workspaceId, "Hibernated")
    val lifetime = LifetimeSource()
    // the server address as a user may type it
    val api = SpaceGatewaySingleConnection.authorize(lifetime, space.server.url + "/", space.gateway.issueCode())

    val workspace = api.rdWorkspace(workspaceId)
    assertEquals("p1", workspace.projectId)
    assertEquals("repo", workspace.vcsData.repoName)
    // The raw state converts to WorkspaceStatus.Hibernated.
    assertEquals(WorkspaceStatus.Hibernated, convertToWorkspaceStatus(workspace.state))
    assertEquals("Demo project", api.projectInfo("p1").name)
    assertNull(api.rdGatewayConnectionInfo(workspaceId), "no connection before the dev environment is active")

    // Activation makes connection info available: its version is SpaceServer's build, and its
    // relayLink is the relay's link for this workspace.
    api.activateWorkspace(workspaceId)
    val info = api.rdGatewayConnectionInfo(workspaceId)!!
    assertEquals(space.build, info.version)
    assertEquals(space.relay.link(workspaceId), info.relayLink)

    // An unknown project fails with a message that names it.
    val missing = assertFailsWith<Exception> { api.projectInfo("p2") }
    assertTrue(missing.message!!.contains("Project p2 not found"))

    // the lifetime's end signs the client out
    lifetime.terminate()
    // After the lifetime ends, the client refuses calls with an IllegalStateException.
    assertFailsWith<IllegalStateException> { api.rdWorkspace(workspaceId) }
  }

  @Test
  fun `a code is good once`(): Unit = runBlocking {
    val code = space.gateway.issueCode()
    // The first use of the code succeeds. The second is refused, and the server's error body
    // appears in the message.
    SpaceGatewaySingleConnection.authorize(LifetimeSource(), space.server.url, code)
    val refused = assertFailsWith<Exception> { SpaceGatewaySingleConnection.authorize(LifetimeSource(), space.server.url, code) }
    assertTrue(refused.message!!.contains("\"error_description\":\"The authorisation code is not valid\""))
  }

  @Test
  fun `an expired access token is renewed with the refresh token`(): Unit = runBlocking {
    // Access tokens last one second, so after 1.1 s the call must renew the token with the refresh
    // token before it reads the workspace.
    space.gateway.tokenSeconds = 1
    val workspaceId = space.createWorkspace()
    val api = SpaceGatewaySingleConnection.authorize(LifetimeSource(), space.server.url, space.gateway.issueCode())
    Thread.sleep(1_100)
    assertEquals(workspaceId, api.rdWorkspace(workspaceId).id)
  }
}
