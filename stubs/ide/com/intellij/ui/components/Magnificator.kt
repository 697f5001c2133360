// Stand-in for the IDE platform's Magnificator (receives zoom gestures)
package com.intellij.ui.components

import java.awt.Point

interface Magnificator {
  fun magnificationStarted(at: Point) {}
  fun magnificationFinished(magnification: Double) {}
  fun magnify(magnification: Double, at: Point): Point = at

  companion object {
    const val CLIENT_PROPERTY_KEY = "JComponent.Magnificator"
  }
}
