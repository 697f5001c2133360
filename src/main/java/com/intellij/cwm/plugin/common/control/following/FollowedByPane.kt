/*
 * Lists the users who follow the local user.
 */
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Shown while others follow the local user.
 */
class FollowedByPane : StatePane(null, null) {
  /**
   * Names are joined with ", "; an empty list leaves just "Followed by ".
   */
  fun setFollowers(followers: List<RdUserModel>) { label.text = "Followed by " + followers.joinToString { it.name } }
}
