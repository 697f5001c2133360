// Stand-in for the thin client's port-forwarding panel (com.jetbrains.thinclient, not available): lists the forwarded ports of a run session.
package com.jetbrains.thinclient.portForwarding

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ForwardedPortModel
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JLabel
import javax.swing.JPanel

class ThinClientPortForwardingPanelWidget(val project: Project, private val lifetime: Lifetime) : JPanel() {
  var session: SessionPortForwarding? = null
    private set

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun init(session: SessionPortForwarding) {
    this.session = session
    session.ports.advise(lifetime) { showPorts(session.ports) }
  }

  val portLabels: List<String> get() = components.filterIsInstance<JLabel>().map { it.text }

  private fun showPorts(ports: List<ForwardedPortModel>) {
    removeAll()
    for (port in ports) {
      val local = port.clientPort?.let { "localhost:$it" } ?: "not forwarded"
      add(JLabel("${port.name ?: "Port"} ${port.hostPort} → $local"))
    }
    revalidate()
  }
}
