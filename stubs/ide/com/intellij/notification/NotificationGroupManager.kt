// Stand-in for the IDE platform's NotificationGroupManager (groups declared by the host)
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

open class NotificationGroupManager {
  private val groups = ConcurrentHashMap<String, NotificationGroup>()

  fun registerNotificationGroup(group: NotificationGroup) { groups[group.displayId] = group }
  fun getNotificationGroup(groupId: String): NotificationGroup = groups.getOrPut(groupId) { NotificationGroup(groupId) }
  fun isGroupRegistered(groupId: String): Boolean = groups.containsKey(groupId)

  companion object {
    @JvmStatic fun getInstance(): NotificationGroupManager = ApplicationManager.getApplication().getService(NotificationGroupManager::class.java)
  }
}
