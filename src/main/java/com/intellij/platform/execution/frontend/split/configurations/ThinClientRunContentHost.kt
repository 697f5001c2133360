/*
 * Creates consoles over the project's protocol text controls. It looks up the control by id in the
 * session's protocol model, or creates and stores an empty one when the id is absent, and wraps it
 * in a TextControlConsoleView.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/**
 * Run content of the thin client: consoles over the backend's text controls.
 */
object ThinClientRunContentHost {
  /**
   * A private not-started state serves as the default when callers pass none.
   */
  private object NotStarted : ConsoleState.NotStartedStated()

  /** A console on the backend text control [textControlId]; the control is created if the backend has not sent it yet. */
  fun createTextControlConsole(project: Project, textControlId: TextControlId, state: ConsoleState = NotStarted): ConsoleView {
    val textControls = project.frontendProjectSession.protocolModel.textControls
    /**
     * The new control is stored in the map, so a later call with the same id gets this same
     * control instead of making another.
     */
    val textControl = textControls[textControlId] ?: TextControlModel().also { textControls[textControlId] = it }
    return TextControlConsoleView(textControl, state)
  }
}
