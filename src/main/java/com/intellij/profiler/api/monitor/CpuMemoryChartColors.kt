package com.intellij.profiler.api.monitor

import com.intellij.profiler.ui.ProfilerColors
import com.intellij.ui.ColorUtil
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor

/**
 * Colors are read from theme keys on every access, so a theme switch is picked up without caching.
 */
object CpuMemoryChartColors : ProfilerColors() {
  /**
   * The chart slider foreground.
   */
  val chartSliderForeground: JBColor get() = exact("Profiler.ChartSlider.foreground")

  /**
   * The chart slider line color.
   */
  val chartSliderLineColor: JBColor get() = exact("Profiler.ChartSlider.lineColor").alpha(0.6)

  /**
   * The CPU chart background.
   */
  val cpuChartBackground: JBColor get() = exact("Profiler.CpuChart.background")

  /**
   * The CPU chart border color.
   */
  val cpuChartBorderColor: JBColor get() = exact("Profiler.CpuChart.borderColor")

  /**
   * The CPU chart deactivated background.
   */
  val cpuChartInactiveBackground: JBColor get() = exact("Profiler.CpuChart.inactiveBackground")

  /**
   * The CPU chart deactivated border color.
   */
  val cpuChartInactiveBorderColor: JBColor get() = exact("Profiler.CpuChart.inactiveBorderColor")

  /**
   * The CPU chart point color.
   */
  val cpuChartPointBackground: JBColor get() = exact("Profiler.CpuChart.pointBackground")

  /**
   * The CPU chart point border color.
   */
  val cpuChartPointBorderColor: JBColor get() = exact("Profiler.CpuChart.pointBorderColor")

  /**
   * The memory chart background.
   */
  val memoryChartBackground: JBColor get() = exact("Profiler.MemoryChart.background")

  /**
   * The memory chart border color.
   */
  val memoryChartBorderColor: JBColor get() = exact("Profiler.MemoryChart.borderColor")

  /**
   * The memory chart background in the deactivated state.
   */
  val memoryChartInactiveBackground: JBColor get() = exact("Profiler.MemoryChart.inactiveBackground")

  /**
   * The memory chart border color in the deactivated state.
   */
  val memoryChartInactiveBorderColor: JBColor get() = exact("Profiler.MemoryChart.inactiveBorderColor")

  /**
   * The memory chart point color.
   */
  val memoryChartPointBackground: JBColor get() = exact("Profiler.MemoryChart.pointBackground")

  /**
   * The memory chart point border color.
   */
  val memoryChartPointBorderColor: JBColor get() = exact("Profiler.MemoryChart.pointBorderColor")

  /**
   * Profiling timer foreground color.
   */
  val timerForeground: JBColor get() = exact("Profiler.Timer.foreground")

  /**
   * Profiling timer disabled foreground color.
   */
  val timerDisabledForeground: JBColor get() = exact("Profiler.Timer.disabledForeground")

  /**
   * Profiling timer background color.
   */
  val timerBackground: JBColor?
    get() = exactIfOrNull("Profiler.Timer.background", !ExperimentalUI.isNewUI())

  /**
   * Horizontal axis color.
   */
  val horizontalAxisColor: JBColor get() = exact("Profiler.LiveChart.horizontalAxisColor")

  /**
   * The cast assumes ColorUtil.withAlpha returns a JBColor for a JBColor input; any other type
   * throws ClassCastException.
   */
  private fun JBColor.alpha(alpha: Double): JBColor = ColorUtil.withAlpha(this, alpha) as JBColor

  /**
   * Returns null when the condition is false, which lets callers fall back to a default
   * background.
   */
  private fun exactIfOrNull(propertyName: String, condition: Boolean): JBColor? =
    if (condition) exact(propertyName) else null
}
