/*
 * Property delegate for slider mode that creates a moving and a fixed slider on the component when
 * the flag turns on, and sets both to null when it turns off.
 */
package com.intellij.profiler.ui.timeline

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SliderModeObserver(initialValue: Boolean, private val component: TimelineComponent)
  : ObservableProperty<Boolean>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    if (newValue != oldValue) {
      component.myMovingSlider = if (newValue) TimelineSlider.Moving() else null
      component.myFixedSlider = if (newValue) TimelineSlider.Fixed(component) else null
    }
  }
}
