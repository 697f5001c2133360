/*
 * Keeps the action enabled only while the user manager holds a lead value and an editor owns
 * focus; triggering it asks that manager to stop following or syncing.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.wm.IdeFocusManager

/**
 * Action to quit User following on Esc press.
 */
class EscUnfollowUserAction : CWMAction(), DumbAware {

  /**
   * Update runs on the EDT, where the focus owner check is made.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun doUpdate(e: AnActionEvent) {
    e.presentation.isEnabled = e.getUserManager()?.lead?.value != null && IdeFocusManager.findInstance().focusOwner is EditorComponentImpl
  }

  override fun actionPerformed(e: AnActionEvent) {
    e.getUserManager()?.stopFollowingOrSync()
  }

  /**
   * Null without a project, so update disables the action and triggering does nothing.
   */
  private fun AnActionEvent.getUserManager(): UserManager? = project?.let { UserManager.getInstance(it) }
}
