/*
 * Checks that the widget bound from a BePortForwardingPanel follows only the port-forwarding
 * session stored under the panel's own console id. Sessions live in a map on the backend run
 * content model. The widget picks up the matching entry when it appears, rebuilds its labels as
 * ports are added, and is tied to the lifetime passed to bind.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.codeWithMe.model.BePortForwardingPanel
import com.jetbrains.codeWithMe.model.ForwardedPortModel
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.codeWithMe.model.backendRunContentModel
import com.jetbrains.rd.ide.model.ProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.portForwarding.ThinClientPortForwardingPanelWidget
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame

class PortForwardingPanelControlTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  /**
   * The project gets a unique name and is opened through ProjectManager, and the panel refers to
   * it by its location hash.
   */
  private val project = ProjectImpl("ports-${System.nanoTime()}", null).also { ProjectManager.getInstance().openProject(it) }
  private val sessions = project.frontendProjectSession.protocolModel.backendRunContentModel.portForwardingSessions

  @Test
  fun `the panel shows the forwarded ports of its own console's session`() {
    val lifetime = LifetimeDefinition()
    val widget = assertIs<ThinClientPortForwardingPanelWidget>(
      PortForwardingPanelControl().bind(BePortForwardingPanel("console-2", ProjectId(project.getLocationHash())), lifetime))

    // A session stored under another console id must not be picked up.
    sessions["console-1"] = SessionPortForwarding()
    assertNull(widget.session)

    val session = SessionPortForwarding().apply { ports += ForwardedPortModel(8080, 18080, "web") }
    sessions["console-2"] = session
    assertSame(session, widget.session)
    // A port with a local port and a name is labeled with both; one with neither is labeled Port N
    // and marked not forwarded.
    assertEquals(listOf("web 8080 → localhost:18080"), widget.portLabels)

    session.ports += ForwardedPortModel(5005, null, null)
    assertEquals(listOf("web 8080 → localhost:18080", "Port 5005 → not forwarded"), widget.portLabels)

    // Replacing the entry after the widget already has a session leaves it on the first session.
    sessions["console-2"] = SessionPortForwarding()
    assertSame(session, widget.session)
    lifetime.terminate()
  }
}
