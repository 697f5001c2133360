/*
 * Property delegate that runs after every assignment of a height value and resizes the timeline
 * header to the component's width and that height, then revalidates and repaints it.
 */
package com.intellij.profiler.ui.timeline

import java.awt.Dimension
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SizeChangeObserver(initialValue: Int, private val component: TimelineComponent) : ObservableProperty<Int>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
    component.header.preferredSize = Dimension(component.width, newValue)
    component.header.size = component.preferredSize
    component.header.revalidate()
    component.header.repaint()
  }
}
