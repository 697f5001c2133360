// Stand-in for the IDE platform's NotificationListener
package com.intellij.notification

import javax.swing.event.HyperlinkEvent

fun interface NotificationListener {
  fun hyperlinkUpdate(notification: Notification, event: HyperlinkEvent)
}
