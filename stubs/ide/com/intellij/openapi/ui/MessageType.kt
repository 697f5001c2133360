// Stand-in for the IDE platform's MessageType
package com.intellij.openapi.ui

import com.intellij.notification.NotificationType

class MessageType private constructor(private val type: NotificationType) {
  fun toNotificationType(): NotificationType = type

  companion object {
    @JvmField val ERROR = MessageType(NotificationType.ERROR)
    @JvmField val INFO = MessageType(NotificationType.INFORMATION)
    @JvmField val WARNING = MessageType(NotificationType.WARNING)
  }
}
