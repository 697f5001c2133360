/*
 * Flags for tool window activation and balloons, where the data-ready one is a callback.
 */
package com.intellij.profiler

class ToolWindowActivationProperties(
  val activateToolWindow: Boolean = false,
  val showProfilerAttachedBalloon: Boolean = true,
  val showProfilerDataReadyBalloon: () -> Boolean = DefaultShowDataReadyBalloon,
)
