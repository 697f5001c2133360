/*
 * Stops following the current lead through the project's UserManager. The update step shows and
 * enables the action only while the lead value is non-null, and the action does nothing when there
 * is no project.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class CurrentLeadUnfollowAction: CWMAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // BGT means doUpdate reads the lead value off the EDT.
    return ActionUpdateThread.BGT
  }

  override fun doUpdate(e: AnActionEvent) {
    val userManager = getUserManager(e)
    e.presentation.setEnabledAndVisible(
      userManager != null && userManager.lead.value != null
    )
  }

  override fun actionPerformed(e: AnActionEvent) {
    val userManager = getUserManager(e) ?: return
    userManager.stopFollowingOrSync()
  }

  private fun getUserManager(e: AnActionEvent): UserManager? {
    val project = e.project ?: return null
    return UserManager.getInstance(project)
  }
}
