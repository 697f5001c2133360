/*
 * Shows whom the local user follows, with a Stop button that runs the given callback.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Shown while following a lead; its button stops following.
 */
class FollowingPane(stop: () -> Unit) : StatePane("Stop", stop) {
  /**
   * A null user clears the label.
   */
  fun setUser(user: RdUserModel?) { label.text = user?.let { "Following ${it.name}" } ?: "" }
}
