// Stand-in for the IDE platform's NotificationGroup
package com.intellij.notification

import com.intellij.openapi.project.Project

class NotificationGroup(val displayId: String, val displayType: NotificationDisplayType = NotificationDisplayType.BALLOON) {
  fun createNotification(content: String, type: NotificationType): Notification = Notification(displayId, content, type)
  fun createNotification(title: String, content: String, type: NotificationType): Notification = Notification(displayId, title, content, type)
  fun createNotification(content: String, type: com.intellij.openapi.ui.MessageType): Notification = Notification(displayId, content, type.toNotificationType())
  fun createNotification(title: String, content: String, type: NotificationType, listener: NotificationListener?): Notification =
    Notification(displayId, title, content, type).setListener(listener)

  companion object {
    @JvmStatic fun balloonGroup(displayId: String): NotificationGroup = NotificationGroup(displayId)
    // The title is dropped and the display type stays BALLOON here; the platform's log-only group
    // uses NONE.
    @JvmStatic fun logOnlyGroup(displayId: String, title: String?): NotificationGroup = NotificationGroup(displayId)
    @JvmStatic fun toolWindowGroup(displayId: String, toolWindowId: String): NotificationGroup = NotificationGroup(displayId, NotificationDisplayType.TOOL_WINDOW)
  }
}
