package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.cwm.plugin.common.users.isMe
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Names and order of the session's users in menus and tabs.
 */
object CodeWithMeUsersGroup {
  /** The local user first, then the host, then by name. */
  val userComparator: Comparator<RdUserModel> =
    compareByDescending<RdUserModel> { it.isMe() }.thenByDescending { it.isHost() }.thenBy { it.name.lowercase() }

  /** The user's name; the short form is the first word. */
  fun getName(user: RdUserModel, shortName: Boolean = false): String = if (shortName) user.name.substringBefore(' ') else user.name

  /** Extra information after a name (e.g. "you"), or null when there is none. */
  fun getAdditionText(user: RdUserModel, addition: String?): String? = addition?.takeIf { it.isNotEmpty() }

  /** The name followed by its extra information in parentheses. */
  fun getNameWithInfo(user: RdUserModel, info: String?, shortName: Boolean): String =
    getName(user, shortName) + (info?.let { " ($it)" } ?: "")
}
