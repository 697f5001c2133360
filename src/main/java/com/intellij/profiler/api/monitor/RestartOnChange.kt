/*
 * A delegated Int property that restarts the panel each time its value really changes.
 */
package com.intellij.profiler.api.monitor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RestartOnChange(initialValue: Int, private val panel: CpuAndMemoryPanel) : ObservableProperty<Int>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
    // Assigning the current value again does nothing, so no restart.
    if (oldValue != newValue) {
      // Cancel runs before start, so the old run stops first.
      panel.cancel()
      panel.start()
    }
  }
}
