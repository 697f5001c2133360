// Stand-in for the IDE platform's EditorNotifications: recomputes banners of a project's editors; counts updates per provider.
package com.intellij.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class EditorNotifications(val project: Project) {
  private val updates = ConcurrentHashMap<EditorNotificationProvider, Int>()

  /**
   * Only counts the call; no banner is recomputed, unlike the platform.
   */
  fun updateNotifications(provider: EditorNotificationProvider) { updates.merge(provider, 1, Int::plus) }
  fun updateCount(provider: EditorNotificationProvider): Int = updates[provider] ?: 0

  companion object {
    @JvmStatic fun getInstance(project: Project): EditorNotifications = project.getService(EditorNotifications::class.java)
  }
}
