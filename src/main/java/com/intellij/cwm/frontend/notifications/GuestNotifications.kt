/*
 * Shows the guest that following has stopped, as an information notification of the shared user
 * notification group in the given project.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

/**
 * The notifications a guest gets from the session.
 */
object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    UserNotifications.group.createNotification(CodeWithMeCommonBundle.message("notification.following.stopped"), NotificationType.INFORMATION).notify(project)
  }
}
