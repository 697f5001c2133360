// Stand-in for the IDE platform's Notification (a balloon message shown by the host)
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import javax.swing.Icon

open class Notification(val groupId: String, var title: String, var content: String, val type: NotificationType) {
  constructor(groupId: String, content: String, type: NotificationType) : this(groupId, "", content, type)

  val actions: MutableList<AnAction> = ArrayList()
  var subtitle: String? = null
  var icon: Icon? = null
  var isExpired: Boolean = false
    private set
  var listener: NotificationListener? = null
  private val whenExpired = ArrayList<Runnable>()

  fun addAction(action: AnAction): Notification = apply { actions.add(action) }
  fun addActions(actions: Collection<AnAction>): Notification = apply { this.actions.addAll(actions) }
  fun setTitle(title: String?, subtitle: String?): Notification = apply { this.title = title.orEmpty(); this.subtitle = subtitle }
  fun setSubtitle(subtitle: String?): Notification = apply { this.subtitle = subtitle }
  fun setIcon(icon: Icon?): Notification = apply { this.icon = icon }
  fun setListener(listener: NotificationListener?): Notification = apply { this.listener = listener }
  /**
   * setImportant, setSuggestionType and setDisplayId ignore their argument here and change
   * nothing; the platform's Notification keeps each value.
   */
  fun setImportant(important: Boolean): Notification = this
  fun setSuggestionType(suggestion: Boolean): Notification = this
  fun setDisplayId(displayId: String): Notification = this
  var isImportantSuggestion: Boolean = false
    private set
  var collapseDirection: CollapseActionsDirection = CollapseActionsDirection.KEEP_RIGHTMOST
    private set
  var dropDownText: String? = null
    private set
  /** True once the balloon was hidden; the notification itself stays until it expires. */
  var isBalloonHidden: Boolean = false
    private set
  fun setImportantSuggestion(important: Boolean): Notification = apply { isImportantSuggestion = important }
  fun setCollapseDirection(direction: CollapseActionsDirection): Notification = apply { collapseDirection = direction }
  fun setDropDownText(text: String): Notification = apply { dropDownText = text }
  fun hideBalloon() { isBalloonHidden = true }

  /** Which actions stay in view when they do not all fit (the others go to the drop-down). */
  enum class CollapseActionsDirection { KEEP_LEFTMOST, KEEP_RIGHTMOST }
  fun whenExpired(runnable: Runnable): Notification = apply { whenExpired.add(runnable) }

  fun notify(project: Project?) = Notifications.Bus.notify(this, project)

  fun expire() {
    if (isExpired) return
    isExpired = true
    whenExpired.forEach { it.run() }
    Notifications.Bus.expired(this)
  }
}
