/*
 * Flags the time span in which a tool window is opened by following, so code that reads the flag
 * can tell such an opening from the user's own.
 */
package com.intellij.cwm.plugin.common.control.following

/**
 * Marks tool windows opened because a followed user opened them, so that opening is not taken for the local user's own.
 */
object CodeWithMeToolWindowCookie {
  @Volatile var isAutoOpening: Boolean = false
    private set

  fun autoOpen(open: () -> Unit) {
    isAutoOpening = true
    // The finally resets the flag even when open throws.
    try { open() } finally { isAutoOpening = false }
  }
}
