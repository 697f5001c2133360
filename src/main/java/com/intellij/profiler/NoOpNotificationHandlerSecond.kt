/*
 * Second callback that takes a notification and ignores it entirely.
 */
package com.intellij.profiler

import com.intellij.notification.Notification

internal object NoOpNotificationHandlerSecond : (Notification) -> Unit {
  override fun invoke(it: Notification) = Unit
}
