// Stand-in for the IDE platform's charts Dataset (the values a chart draws, with their style)
package com.intellij.ui.charts

import java.awt.Color

abstract class Dataset<T> {
  open var data: Iterable<T> = mutableListOf()
  var label: String? = null
  var lineColor: Color? = null
  var fillColor: Color? = null
  /** Drawn on top of the datasets before it (values add up). */
  var stacked: Boolean = false
  /** Set by datasets that grow while shown; the values stay in the order added (newest last), as the readouts expect. */
  var isModificationFirst: Boolean = false

  fun transparent(color: Color, alpha: Double): Color = com.intellij.ui.ColorUtil.withAlpha(color, alpha)

  fun add(vararg values: T) {
    val list = data as? MutableList<T> ?: data.toMutableList().also { data = it }
    list.addAll(values)
  }
}
