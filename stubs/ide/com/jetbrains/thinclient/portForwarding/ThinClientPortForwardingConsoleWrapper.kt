// Stand-in for the thin client's console with a port forwarding panel above it (com.jetbrains.thinclient, not available).
package com.jetbrains.thinclient.portForwarding

import com.intellij.execution.console.ConsoleViewWrapperBase
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class ThinClientPortForwardingConsoleWrapper(console: ConsoleView, project: Project, lifetime: Lifetime, portForwarding: SessionPortForwarding) :
  ConsoleViewWrapperBase(console) {
  val panel = ThinClientPortForwardingPanelWidget(project, lifetime).also { it.init(portForwarding) }
  private val wrapper = JPanel(BorderLayout()).also { it.add(panel, BorderLayout.NORTH); it.add(console.component, BorderLayout.CENTER) }
  override fun getComponent(): JComponent = wrapper
}
