/*
 * Property delegate that runs after every assignment of a timeline range and copies the new start
 * and stop into the header chart's x range, so the header tracks the timeline.
 */
package com.intellij.profiler.ui.timeline

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RangeChangeObserver(initialValue: TimelineComponent.Range, private val component: TimelineComponent)
  : ObservableProperty<TimelineComponent.Range>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: TimelineComponent.Range, newValue: TimelineComponent.Range) {
    component.header.chart.ranges.xMin = newValue.start
    component.header.chart.ranges.xMax = newValue.stop
  }
}
