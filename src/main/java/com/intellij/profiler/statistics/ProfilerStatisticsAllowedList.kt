package com.intellij.profiler.statistics

import com.intellij.internal.statistic.utils.getPluginInfo
import com.intellij.openapi.extensions.ExtensionPointName

import org.jetbrains.annotations.ApiStatus

/**
 * Implement this interface and register it in the extension point
 * "com.intellij.profiler.statistics.profilerStatisticsAllowedList"
 * to allow reporting tab ids and event ids from your plugin.
 * Only extensions from plugins that are safe to report are used.
 */
@ApiStatus.Internal
interface ProfilerStatisticsAllowedList {
  /**
   * Returns the tab ids that are allowed to be reported
   */
  val allowedTabIds: List<String>

  /**
   * Returns the event ids that are allowed to be reported
   */
  val allowedEventIds: List<String>

  /**
   * Returns the place names, other than action places, that are allowed to be reported
   */
  val allowedNonActionPlaceNames: List<String>

  companion object {
    private val EP_NAME: ExtensionPointName<ProfilerStatisticsAllowedList> = ExtensionPointName("com.intellij.profiler.statistics.profilerStatisticsAllowedList")

    // Passes action only the extensions from plugins that are safe to report. If none qualify,
    // action still runs with an empty list.
    fun <R> withApplicableExtensions(action: List<ProfilerStatisticsAllowedList>.() -> R): R {
      return action(EP_NAME.extensions.filter { getPluginInfo(it::class.java).isSafeToReport })
    }
  }
}
