// Stand-in for the IDE platform's Notifications (topic and the host's list of shown notifications)
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import java.util.concurrent.CopyOnWriteArrayList

interface Notifications {
  fun notify(notification: Notification)

  object Bus {
    /** Every notification shown so far, newest last; expired ones are dropped. */
    val shown: MutableList<Notification> = CopyOnWriteArrayList()

    @JvmStatic
    fun notify(notification: Notification, project: Project? = null) {
      shown.add(notification)
      com.intellij.openapi.diagnostic.Logger.getInstance(Notifications::class.java)
        .info("[${notification.type}] ${notification.title}: ${notification.content}")
      ApplicationManager.getApplication()?.messageBus?.syncPublisher(TOPIC)?.notify(notification)
    }

    internal fun expired(notification: Notification) { shown.remove(notification) }
  }

  companion object {
    @JvmField val TOPIC: Topic<Notifications> = Topic(Notifications::class.java)
  }
}
