/*
 * Shows the user the local user is in full sync with, with a Stop button that runs the given
 * callback.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Shown while in full sync with a lead; its button ends the sync.
 */
class FullSyncPane(stop: () -> Unit) : StatePane("Stop", stop) {
  fun setUser(user: RdUserModel?) { label.text = user?.let { "In full sync with ${it.name}" } ?: "" }
}
