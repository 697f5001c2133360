// Stand-in for the IDE platform's ActionPlaces
package com.intellij.openapi.actionSystem

object ActionPlaces {
  const val UNKNOWN = "unknown"
  const val TOOLBAR = "toolbar"
  const val POPUP = "popup"
  const val MAIN_MENU = "MainMenu"
  const val KEYBOARD_SHORTCUT = "keyboard shortcut"
  const val TOOLWINDOW_CONTENT = "ToolwindowContent"
  const val TOOLWINDOW_POPUP = "ToolwindowPopup"
  const val NOTIFICATION = "Notification"
  const val ACTION_SEARCH = "GoToAction"

  private val commonPlaces = setOf(UNKNOWN, TOOLBAR, POPUP, MAIN_MENU, KEYBOARD_SHORTCUT, TOOLWINDOW_CONTENT, TOOLWINDOW_POPUP, NOTIFICATION, ACTION_SEARCH)

  /**
   * Knows only these nine places; the platform's list is longer.
   */
  @JvmStatic fun isCommonPlace(place: String): Boolean = place in commonPlaces
}
