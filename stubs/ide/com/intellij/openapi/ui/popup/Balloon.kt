// Stand-in for the IDE platform's Balloon: a small popup pointing at a place.
package com.intellij.openapi.ui.popup

import com.intellij.ui.awt.RelativePoint

interface Balloon {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: RelativePoint, preferredPosition: Position)
  fun hide()
}
