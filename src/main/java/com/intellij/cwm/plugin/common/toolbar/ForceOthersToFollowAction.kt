/*
 * Shows the action only when the user manager reports users, or when the new start-session popup
 * is on and the local user is set; triggering asks the manager to request others to follow.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.ui.ExperimentalUI

class ForceOthersToFollowAction : CWMAction(), DumbAware {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doUpdate(e: AnActionEvent) {
    val project = e.project

    // With no project the action is hidden; with an empty users list it still shows if the popup
    // flag is on and me holds a value.
    e.presentation.isEnabledAndVisible = if (project == null) false else
      UserManager.getInstance(project).let { it.users.any() || (CWMPopupHandler.showNewStartSessionPopup && it.me.value != null) }
    // The new UI drops the icon, while the old UI restores the template icon on each update.
    e.presentation.icon = if (ExperimentalUI.isNewUI()) null else templatePresentation.icon
  }

  override fun actionPerformed(e: AnActionEvent) {
    e.project?.let { UserManager.getInstance(it).requestOtherToFollow() }
  }
}
