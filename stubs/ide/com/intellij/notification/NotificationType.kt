// Stand-in for the IDE platform's NotificationType
package com.intellij.notification

enum class NotificationType { IDLE_NOTIFICATION, INFORMATION, WARNING, ERROR }
