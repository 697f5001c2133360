/*
 * Picks black or white text for the best contrast with the user's avatar color.
 */
package com.intellij.cwm.plugin.common.control

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color

/**
 * The color of text on a user's avatar: dark on light colors, white on dark ones.
 */
fun getForegroundColor(user: RdUserModel): Color {
  val background = getBackgroundColor(user)
  // Weighted brightness of the color: for gray 200,200,200 it is 200, above 150, so the text is
  // black.
  val luminance = 0.299 * background.red + 0.587 * background.green + 0.114 * background.blue
  return if (luminance > 150) Color.BLACK else Color.WHITE
}
