/*
 * Joins the project's call from an action that also works during indexing. Nothing happens without
 * a project or when the call cannot be joined.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project

/**
 * Opens the window of the session's call, joining the conference if not joined yet.
 */
class OpenCallWindowAction : AnAction(), DumbAware {
  override fun actionPerformed(e: AnActionEvent) {
    e.project?.let(::openCallWindow)
  }

  companion object {
    fun openCallWindow(project: Project) {
      val manager = TelephonyManager.getInstance(project)
      // The true argument joins the conference; it is asked only when canJoinCall allows it.
      if (manager.canJoinCall()) manager.session?.joinConference(true)
    }
  }
}
