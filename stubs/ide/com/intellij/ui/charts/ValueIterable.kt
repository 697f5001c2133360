// Stand-in for the IDE platform's charts ValueIterable (the values grid lines are drawn at)
package com.intellij.ui.charts

abstract class ValueIterable<X> : Iterable<X> {
  /** The range shown, set by the chart before it asks for the values. */
  var min: Number? = null
  var max: Number? = null
}
