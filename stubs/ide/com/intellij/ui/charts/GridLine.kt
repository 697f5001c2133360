// Stand-in for the IDE platform's charts GridLine (one grid line: whether and how it is painted, and its label)
package com.intellij.ui.charts

import javax.swing.SwingConstants

class GridLine<X : Number, Y : Number, Z : Number>(val value: Z, val xy: MinMax<X, Y>) {
  var paintLine: Boolean = true
  var label: String? = null
  var horizontalAlignment: Int = SwingConstants.CENTER
  var verticalAlignment: Int = SwingConstants.BOTTOM
}
