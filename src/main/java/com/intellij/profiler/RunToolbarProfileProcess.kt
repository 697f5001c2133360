/*
 * Registers the profiler as a run toolbar process, using "Profiler" as its id, executor id and
 * name.
 */
package com.intellij.profiler

import com.intellij.execution.runToolbar.RunToolbarProcess
import com.intellij.icons.AllIcons
import com.intellij.ui.JBColor
import javax.swing.Icon

class RunToolbarProfileProcess : RunToolbarProcess {
  override val ID = "Profiler"
  override val executorId = "Profiler"
  override val name = "Profiler"
  override val shortName = name
  override val actionId = "RunToolbarProfileProcess"
  override val moreActionSubGroupName = "RunToolbarProfileMoreActionSubGroupName"
  /**
   * Starts false, and the setter is private with nothing in this class setting it.
   */
  override var showInBar = false
    private set
  override val stopIcon: Icon
    get() = AllIcons.Debugger.KillProcess

  @Suppress("USE_JAVA_NAMED_COLOR")
  override val pillColor = JBColor.namedColor("RunToolbar.Profile.activeBackground", JBColor(0xBEEFFF, 0x26527A))
}
