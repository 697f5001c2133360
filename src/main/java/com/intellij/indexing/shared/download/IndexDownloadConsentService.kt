/*
 * Asks the user, through one balloon notification, whether shared indexes may be downloaded for
 * suggestions whose consent decision is still unknown. askForMoreDownloads drops suggestions whose
 * key already has a decision in SharedIndexDownloadConsentStore, and showNotifications builds the
 * notification. At most one consent notification is tracked at a time, in myPendingNotification; a
 * newer one expires the older. The four actions record ALLOWED or DENIED for the keys, apply the
 * suggestions once, or open the settings page.
 */
package com.intellij.indexing.shared.download

import com.intellij.ide.nls.NlsMessages
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.components.service
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicReference

internal class IndexDownloadConsentService(val project: Project) : Disposable {
  /**
   * Holds the keys asked by the tracked notification and the notification itself, or null when
   * none is pending; it is cleared when that notification expires or the service is disposed.
   */
  private val myPendingNotification = AtomicReference<Pair<Set<IndexDownloadConsentDecisionKey>, Notification>?>(null)

  init {
    // Connecting with this as parent disposable ends the subscription when the service is
    // disposed.
    project.messageBus.connect(this).subscribe(shadeIndexDumbModeTrackerTopic, object : ShadeIndexDumbModeTrackerTopicListener {
      override fun onStableSmartModeDetected() {
        // Once indexing has settled, the pending consent balloon is hidden (the notification itself stays)
        myPendingNotification.get()?.second?.let { notification ->
          invokeLater {
            notification.hideBalloon()
          }
        }
      }
    })
  }

  override fun dispose() {
    // getAndSet clears the field before expiring, so the whenExpired callback then finds null and
    // leaves it as is.
    myPendingNotification.getAndSet(null)?.second?.expire()
  }

  fun askForMoreDownloads(suggestions: List<SharedIndexSuggestion>, project: Project) {
    val consentStore = service<SharedIndexDownloadConsentStore>()
    // Every suggestion of an undecided key is kept (several JDKs share one key); sorting by the
    // key's string form gives a stable order for the notification.
    val toAsk = suggestions
      .filter { consentStore.decisionFor(toKey(it), project) == IndexDownloadConsentDecision.UNKNOWN }
      .sortedBy { toKey(it).toString() }
    showNotifications(toAsk)
  }

  fun showNotifications(suggestions: List<SharedIndexSuggestion>) {
    if (suggestions.isEmpty()) return

    // Several suggestions may share a key, so distinct makes each key appear once in the decision
    // actions.
    val keysToAsk = suggestions.map(::toKey).distinct()
    if (keysToAsk.isEmpty()) return

    // Same keys are already being asked for by the pending notification
    if (myPendingNotification.get()?.first?.containsAll(keysToAsk) == true) return

    // The case-insensitive sorted set keeps one entry per kind text ignoring case, so "JDK" and
    // "jdk" are listed once.
    val mergedKinds = NlsMessages.formatAndList(
      suggestions.map { it.sharedIndexConsentNotificationKindPresentableText }.toSortedSet(String.CASE_INSENSITIVE_ORDER).toList())
    val notificationContent = SharedIndexesBundle.message("notification.consent.content", mergedKinds)

    val notification = NotificationGroupManager.getInstance()
      .getNotificationGroup("Download Shared Index")
      .createNotification(SharedIndexesBundle.message("notification.consent.title"), notificationContent, NotificationType.INFORMATION)
      .setImportantSuggestion(true)
      .setSuggestionType(true)
      .setCollapseDirection(Notification.CollapseActionsDirection.KEEP_LEFTMOST)
      .setDropDownText(SharedIndexesBundle.message("notification.consent.action.moreActions"))
      .addAction(NotificationAction.createSimpleExpiring(SharedIndexesBundle.message("notification.consent.action.alwaysAllow"),
                                                         NotificationAlwaysDownload(project, keysToAsk)))
      .addAction(NotificationAction.createSimpleExpiring(SharedIndexesBundle.message("notification.consent.action.allowOnce"),
                                                         NotificationAllowOnce(project, suggestions)))
      .addAction(NotificationAction.createSimpleExpiring(SharedIndexesBundle.message("notification.consent.action.doNotShow"),
                                                         NotificationDeny(keysToAsk)))
      .addAction(NotificationAction.createSimpleExpiring(SharedIndexesBundle.message("notification.consent.action.configure"),
                                                         NotificationConfigure(project)))

    // Forget the pending notification only if it is still this one
    notification.whenExpired {
      myPendingNotification.updateAndGet { oldNotification -> if (oldNotification?.second == notification) null else oldNotification }
    }

    // Storing the new pair before expiring the old notification means the old notification's
    // whenExpired callback sees a different notification and keeps the new entry.
    myPendingNotification.getAndSet(keysToAsk.toSet() to notification)?.second?.expire()
    notification.notify(project)
  }

  private class NotificationAlwaysDownload(
    private val project: Project,
    private val toAllowKeys: List<IndexDownloadConsentDecisionKey>
  ) : Runnable {
    override fun run() {
      // The decision is stored before the rescan, so the rescan already sees these keys as
      // allowed.
      service<SharedIndexDownloadConsentStore>().setDecisionFor(toAllowKeys, IndexDownloadConsentDecision.ALLOWED)
      service<SharedIndexDownloadService>().rescanNow(project)
    }
  }

  private class NotificationAllowOnce(
    private val project: Project,
    private val suggestions: List<SharedIndexSuggestion>
  ) : Runnable {
    override fun run() {
      // Applies only these suggestions and records no decision, so the same keys can be asked
      // about again later.
      service<SharedIndexDownloadService>().applySuggestions(project, suggestions)
    }
  }

  private class NotificationDeny(
    private val toDenyKeys: List<IndexDownloadConsentDecisionKey>
  ) : Runnable {
    override fun run() {
      // With DENIED recorded, askForMoreDownloads filters these keys out and does not ask about
      // them again.
      service<SharedIndexDownloadConsentStore>().setDecisionFor(toDenyKeys, IndexDownloadConsentDecision.DENIED)
    }
  }

  private class NotificationConfigure(
    private val project: Project
  ) : Runnable {
    override fun run() {
      // Opens the settings page of SharedIndexConfigurable for this project.
      ShowSettingsUtil.getInstance().showSettingsDialog(project, SharedIndexConfigurable::class.java)
    }
  }
}
