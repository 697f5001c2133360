// Stand-in for the IDE platform's BuildView: a build's console and its event list.
package com.intellij.build

import com.intellij.build.events.BuildEvent
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.openapi.project.Project
import javax.swing.JComponent

class BuildView(
  val project: Project,
  val console: ExecutionConsole?,
  val buildDescriptor: DefaultBuildDescriptor,
  val viewId: String?,
  val viewManager: BuildViewManager,
) : ExecutionConsole {
  val events = java.util.concurrent.CopyOnWriteArrayList<Pair<Any, BuildEvent>>()
  override fun getComponent(): JComponent = console?.component ?: javax.swing.JPanel()

  /**
   * Only recorded here; the real BuildView displays the event in its views.
   */
  fun onEvent(buildId: Any, event: BuildEvent) { events += buildId to event }
  override fun dispose() {}
}
