// Stand-in for the IDE platform's NotificationAction
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

abstract class NotificationAction(text: String?) : DumbAwareAction(text) {
  override fun actionPerformed(e: AnActionEvent) = actionPerformed(e, e.getData(NOTIFICATION_KEY) ?: error("no notification"))
  abstract fun actionPerformed(e: AnActionEvent, notification: Notification)

  companion object {
    val NOTIFICATION_KEY = com.intellij.openapi.actionSystem.DataKey.create<Notification>("Notification")

    @JvmStatic
    fun create(text: String, action: (AnActionEvent, Notification) -> Unit): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(e: AnActionEvent, notification: Notification) = action(e, notification)
    }

    @JvmStatic
    fun createSimple(text: String, action: Runnable): NotificationAction = create(text) { _, _ -> action.run() }

    @JvmStatic
    fun createSimpleExpiring(text: String, action: Runnable): NotificationAction = create(text) { _, n -> action.run(); n.expire() }
  }
}
