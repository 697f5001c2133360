/*
 * Builds the Swing view for a backend port forwarding panel. It finds the project and the backend
 * run content model from the view model, then creates a port forwarding widget tied to the bind
 * lifetime. The widget is returned before it has a session; it is filled in once the forwarding
 * session keyed by the panel's console id is added to the map. A resize listener keeps its layout
 * current and is removed when the lifetime ends.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.jetbrains.codeWithMe.model.BePortForwardingPanel
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.codeWithMe.model.backendRunContentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.portForwarding.ThinClientPortForwardingPanelWidget
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.JComponent

@Suppress("UnstableApiUsage")
internal class PortForwardingPanelControl : ViewBinder<BePortForwardingPanel> {
  override fun bind(viewModel: BePortForwardingPanel, lifetime: Lifetime): JComponent {
    val consoleId = viewModel.consoleId
    val project = viewModel.projectId.toProject()
    val runContentModel = project.frontendProjectSession.protocolModel.backendRunContentModel

    val widget = ThinClientPortForwardingPanelWidget(project, lifetime)

    val widgetResizeListener = object : ComponentAdapter() {
      override fun componentResized(e: ComponentEvent?) {
        // Re-lays out the widget's children to fit the new size.
        widget.revalidate()
      }
    }
    widget.addComponentListener(widgetResizeListener)

    // stops listening once the session of this console has been added
    runContentModel.portForwardingSessions.adviseUntil(lifetime) { event ->
      when (event) {
        is IViewableMap.Event.Add -> {
          // Entries for other consoles return false, so the subscription keeps waiting; only the
          // matching key ends it.
          if (event.key != consoleId) return@adviseUntil false
          val session = event.newValue
          // The cast throws if the map value is not a SessionPortForwarding.
          widget.init(session as SessionPortForwarding)
          // The widget is already on screen, so its layout and painting are refreshed after its
          // content changes.
          widget.revalidate()
          widget.repaint()
          true
        }
        else -> false
      }
    }

    // Detaching here means the listener does not outlive the bind lifetime.
    lifetime.onTermination {
      widget.removeComponentListener(widgetResizeListener)
    }

    return widget
  }
}
