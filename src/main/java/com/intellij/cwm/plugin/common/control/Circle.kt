package com.intellij.cwm.plugin.common.control

/**
 * A user's circle in the session toolbar.
 */
object Circle {
  /** Whether the local user follows the circle's user, is in full sync with them, or neither. */
  enum class CircleState { NORMAL, FOLLOWED, FULL_SYNC }
}
