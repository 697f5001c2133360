/*
 * Remembers the full sync's user and offers a button that starts the sync with them again.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Shown after a full sync stopped; its button starts the sync with the same user again.
 */
class FullSyncStoppedPane(private val resume: (RdUserModel) -> Unit) : StatePane("Sync again", null) {
  private var user: RdUserModel? = null

  init {
    // The base handler is null here; only this listener resumes, and only while a user is set.
    button?.addActionListener { user?.let(resume) }
  }

  fun setUser(user: RdUserModel?) {
    this.user = user
    label.text = user?.let { "Full sync with ${it.name} stopped" } ?: ""
  }
}
