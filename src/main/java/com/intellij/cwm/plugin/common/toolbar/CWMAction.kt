/*
 * Base for toolbar actions that shows and enables an action only when a project is open, that
 * project's user manager allows these actions, and, while guardFlags is non-null, the availability
 * service reports availability. Subclasses put extra presentation logic in doUpdate, which update
 * calls only after those checks pass.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.util.function.Supplier
import javax.swing.Icon

abstract class CWMAction :
  AnAction, CWMBaseAction {

  constructor() : super()

  constructor(dynamicText: Supplier<String>, icon: Icon?) : super(dynamicText, icon)

  public override fun update(e: AnActionEvent) {
    val flags = guardFlags
    val project = e.project
    // The && chain short-circuits left to right, so the user manager is only asked for a non-null
    // project.
    val actionsAllowed = (project != null
                          && UserManager.getInstance(project).cwmActionsAllowed
                          && (flags == null || CodeWithMeAvailabilityService.isAvailable()))
    e.presentation.setEnabledAndVisible(actionsAllowed)
    // doUpdate may therefore assume a project exists and actions are allowed.
    if (actionsAllowed) doUpdate(e)
  }

  protected open fun doUpdate(e: AnActionEvent) {}

  companion object {
    // Set on class load; when null, update() skips the availability check and
    // subclasses such as CWMLearnMoreAction do nothing on actionPerformed().
    @JvmStatic
    var guardFlags: IntArray? = null

    init {
      if (guardFlags == null) {
        guardFlags = IntArray(3)
      }
    }
  }
}
