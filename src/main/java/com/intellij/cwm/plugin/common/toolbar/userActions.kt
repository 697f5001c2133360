/*
 * Builds the per-user menu actions. Each factory wraps a UserManager call in an action whose
 * visibility is recomputed on every update, so follow and stop-following for one user swap as the
 * manager's lead changes. Full sync is composed from local following plus a follow request.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.codeWithMe.model.RdUserModel

/** Jumps to where [user] is. */
fun createJumpToAction(userManager: UserManager, user: RdUserModel): AnAction = userAction("Jump to ${user.name}") { userManager.jumpTo(user) }

/** Follows [user]; shown while not following them. */
fun createFollowAction(userManager: UserManager, user: RdUserModel): AnAction =
  userAction("Follow ${user.name}", isAvailable = { userManager.lead.value != user }) { userManager.startFollowing(user) }

/** Stops following; shown while following [user]. */
fun createStopFollowingAction(userManager: UserManager, user: RdUserModel): AnAction =
  userAction("Stop following ${user.name}", isAvailable = { userManager.lead.value == user }) { userManager.stopFollowingOrSync() }

/** Starts a full sync (following each other) with [user]; shown while not in full sync with them. */
fun createFullSyncAction(userManager: UserManager, user: RdUserModel): AnAction =
  userAction("Full sync with ${user.name}", isAvailable = { !userManager.isFullSyncWith(user) }) { userManager.startFullSync(user) }

/** Follows [user] and asks them to follow back. */
fun UserManager.startFullSync(user: RdUserModel) {
  // Local following starts before the request is sent, so this side follows [user] whatever
  // becomes of the request.
  startFollowing(user)
  requestFollowing(user, false)
}

/**
 * The action is hidden and disabled together when isAvailable is false, and the lambda is read on
 * each update rather than once at creation; DumbAwareAction keeps it available while indexes are
 * being built.
 */
private fun userAction(text: String, isAvailable: () -> Boolean = { true }, perform: () -> Unit): AnAction = object : DumbAwareAction(text) {
  override fun update(e: AnActionEvent) { e.presentation.isEnabledAndVisible = isAvailable() }
  override fun actionPerformed(e: AnActionEvent) = perform()
}
