/*
 * Builds a menu action that kicks one user out of an unattended host session. The title is
 * formatted once, from the user's name when the action is made.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UnattendedHostSessionModel

/** The controlling client's action that removes [user] from the unattended host's [session]. */
fun createKickAction(session: UnattendedHostSessionModel, user: RdUserModel): AnAction =
  object : AnAction(CodeWithMeCommonBundle.message("action.kick.user.text", user.name)) {
    // Fires the session's kickUser signal with the user's id; the session model acts on it.
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
  }
