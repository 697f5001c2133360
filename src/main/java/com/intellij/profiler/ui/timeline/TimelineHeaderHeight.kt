/*
 * An observable Int property that, after each change, pushes the new header height to the chart
 * and the header.
 */
package com.intellij.profiler.ui.timeline

import java.awt.Dimension
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TimelineHeaderHeight(private val panel: TimelinePanel, initialValue: Int) : ObservableProperty<Int>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
    panel.chart.headerHeight = newValue
    // Only the height of this preferred size is derived from the property.
    panel.header.preferredSize = Dimension(0, newValue)
    // Revalidating lets the layout pick up the new preferred size.
    panel.header.revalidate()
  }
}
