// Stand-in for the IDE platform's RunToolbarProcess (a run-toolbar kind of process)
package com.intellij.execution.runToolbar

import java.awt.Color
import javax.swing.Icon

interface RunToolbarProcess {
  val ID: String
  val executorId: String
  val name: String
  val shortName: String
  val actionId: String
  val moreActionSubGroupName: String
  val showInBar: Boolean
  val stopIcon: Icon?
  val pillColor: Color

  companion object {
    val EP_NAME = com.intellij.openapi.extensions.ExtensionPointName<RunToolbarProcess>("com.intellij.runToolbarProcess")
  }
}
