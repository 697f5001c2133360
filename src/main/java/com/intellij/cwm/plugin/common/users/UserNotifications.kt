/*
 * Shows follow-related balloons in the "Code With Me" notification group. A follow request either
 * runs the caller's follow callback at once and reports it, or offers an accept action that runs
 * it; a retarget notice only informs.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * The notifications about following between session users.
 */
object UserNotifications {
  /**
   * Looked up by id on every access, not cached.
   */
  val group: NotificationGroup get() = NotificationGroupManager.getInstance().getNotificationGroup("Code With Me")

  /** Another user asks to be followed: a forced request is followed at once, else the user is asked. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    if (force) {
      // A forced request follows before the user sees anything; the notification only reports it.
      follow()
      group.createNotification(CodeWithMeCommonBundle.message("notification.following.forced", user.name), NotificationType.INFORMATION).notify(project)
      return
    }
    // The accept action expires the notification when clicked, so follow runs at most once per
    // request.
    group.createNotification(CodeWithMeCommonBundle.message("notification.following.requested", user.name), NotificationType.INFORMATION)
      .addAction(NotificationAction.createSimpleExpiring(CodeWithMeCommonBundle.message("notification.following.accept")) { follow() })
      .notify(project)
  }

  /**
   * Reports that following moved from one user to another; it carries no action.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    group.createNotification(CodeWithMeCommonBundle.message("notification.following.retarget", fromUser.name, toUser.name), NotificationType.INFORMATION)
      .notify(project)
  }
}
