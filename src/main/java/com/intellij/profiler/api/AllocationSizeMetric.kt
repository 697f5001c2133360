/*
 * Describes allocation size as a metric, with a registry flag that switches between fixed byte
 * units and scaled, human-readable size units. With the flag on, the name and unit text come from
 * messages and the inherited formatter is used; with it off, each value is scaled and labelled by
 * file-size formatting.
 */
package com.intellij.profiler.api

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.threadview.CallTreeValueBasedMetric
import com.intellij.profiler.ui.threadview.ThreadMetric
import org.jetbrains.annotations.Nls

object AllocationSizeMetric : ValueMetric {

  override val name: String
    get() = if (hasFixedUnits) {
      profilerMessage("ui.metrics.alloc.name.unit")
    } else {
      profilerMessage("ui.metrics.alloc.name")
    }
  override val columnTitle: String
   get() = name
  override val unit: String = profilerMessage("ui.metrics.alloc")
  override val threadMetric: ThreadMetric<Float> = MyThreadMetric

  override val hasFixedUnits: Boolean get() = Registry.`is`("idea.profiler.allocations.in.bytes")

  /**
   * With fixed units, the value is only inserted into the options message. Otherwise it picks
   * which scaled unit label is returned.
   */
  override fun formatUnit(onlyForStub: Long): String =
    if (hasFixedUnits) {
      profilerMessage("ui.metrics.alloc.options", onlyForStub)
    }
    else {
      valueAndUnit(onlyForStub).second
    }

  override fun formatValue(value: Long): String =
    if (hasFixedUnits) super.formatValue(value) else valueAndUnit(value).first

  private fun valueAndUnit(value: Long): Pair<String, String> {
    // The absolute value is formatted as number and unit joined by a space, then split apart. For
    // -2048, the magnitude 2048 is formatted and the minus sign is then put back on the number
    // part only.
    val (newValue, unit) = StringUtil.formatFileSize(Math.abs(value), " ").split(" ")
    return (if (value < 0L) "-$newValue" else newValue) to unit
  }

  private object MyThreadMetric : CallTreeValueBasedMetric() {
    @Nls
    override val name = profilerMessage("ui.threadlist.metrics.allocationSize")

    override val persistentName = "allocationSize"
  }
}
