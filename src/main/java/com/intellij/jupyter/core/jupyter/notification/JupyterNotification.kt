/*
 * Looks up the plug-in's notification groups by their registered ids.
 */
package com.intellij.jupyter.core.jupyter.notification

import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager

/**
 * The notification groups of the Jupyter plug-in.
 */
object JupyterNotification {
  /**
   * These are getters, not stored values, so each access asks NotificationGroupManager again for
   * the group with that id.
   */
  val JUPYTER_NOTIFICATION_GROUP: NotificationGroup get() = NotificationGroupManager.getInstance().getNotificationGroup("Jupyter")
  val EVENT_LOG_NOTIFICATION_GROUP: NotificationGroup get() = NotificationGroupManager.getInstance().getNotificationGroup("Jupyter Event Log")
}
