/*
 * Callback that accepts any notification and does nothing with it.
 */
package com.intellij.profiler

import com.intellij.notification.Notification

internal object NoOpNotificationHandler : (Notification) -> Unit {
  override fun invoke(it: Notification) = Unit
}
