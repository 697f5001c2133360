/*
 * Remembers the user who was followed and offers a button that follows them again.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Shown after following stopped; its button follows the same user again.
 */
class FollowingStoppedPane(private val resume: (RdUserModel) -> Unit) : StatePane("Follow again", null) {
  private var user: RdUserModel? = null

  init {
    // The base class builds the button because a text is given, but its own handler is null; this
    // listener does the work and does nothing while no user is set.
    button?.addActionListener { user?.let(resume) }
  }

  fun setUser(user: RdUserModel?) {
    this.user = user
    label.text = user?.let { "Stopped following ${it.name}" } ?: ""
  }
}
