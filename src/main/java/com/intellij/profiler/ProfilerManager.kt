/*
 * Supplies the sudo password for profiling and shows notifications through one shared group.
 * getSudoPassword prefers a stored password and validates it. It falls back to the auth dialog
 * when no password is stored or the stored one is invalid. The three public show methods differ
 * only in notification type, and all of them go through showNotification.
 */
package com.intellij.profiler

import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.profiler.sudo.ValidationResult
import com.intellij.profiler.sudo.getStoredSudoPassword
import com.intellij.profiler.sudo.removeOldSudoPassword
import com.intellij.profiler.sudo.showSudoAuthDialog
import com.intellij.profiler.sudo.validateSudoPassword

object ProfilerManager {
  /**
   * Looked up once, when the object is first initialized, under the id "ProfilerNotification";
   * every notification shown here belongs to this group.
   */
  private val GROUP_WITH_LOG: NotificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("ProfilerNotification")

  fun getSudoPassword(project: Project, indicator: ProgressIndicator?): String? {
    val pwd = getStoredSudoPassword()?.passwordAsString
    // A cancelled indicator returns null before any validation or dialog, even when a password is
    // stored.
    if (indicator?.isCanceled == true) return null
    if (pwd == null) {
      // invokeAndWaitIfNeeded runs the dialog on the UI thread and blocks the caller until it
      // closes; a dismissed dialog yields null.
      return invokeAndWaitIfNeeded { showSudoAuthDialog(null, project) }?.passwordAsString
    }
    else {
      val result = validateSudoPassword(pwd, indicator)
      return when (result) {
        ValidationResult.INVALID -> {
          // The rejected password is removed before prompting so it is not read back on the next
          // call.
          removeOldSudoPassword()
          return invokeAndWaitIfNeeded { showSudoAuthDialog(null, project) }?.passwordAsString
        }
        // Cancelled validation returns null without prompting.
        ValidationResult.CANCELED -> null
        ValidationResult.VALID -> pwd
      }
    }
  }

  fun showStickyWarning(@NlsContexts.NotificationContent content: String, project: Project?, anAction: DumbAwareAction? = null) {
    showNotification(content, NotificationType.WARNING, project, anAction)
  }

  fun showStickyError(@NlsContexts.NotificationContent content: String, project: Project?, anAction: DumbAwareAction? = null) {
    showNotification(content, NotificationType.ERROR, project, anAction)
  }

  private fun showNotification(@NlsContexts.NotificationContent content: String,
                               notificationType: NotificationType,
                               project: Project?,
                               anAction: DumbAwareAction? = null) {
    val notification = GROUP_WITH_LOG.createNotification(content, notificationType)
    if (anAction != null) {
      notification.addAction(anAction)
    }
    notification.notify(project)
  }

  fun showStickyInfo(@NlsContexts.NotificationContent content: String, project: Project?) {
    showNotification(content, NotificationType.INFORMATION, project)
  }
}
