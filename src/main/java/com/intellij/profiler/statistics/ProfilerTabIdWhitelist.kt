/*
 * Picks the first allowed list, in list order, whose tab ids contain the given id, or null if none
 * does.
 */
package com.intellij.profiler.statistics

internal class ProfilerTabIdWhitelist(private val tabId: String) : (List<ProfilerStatisticsAllowedList>) -> ProfilerStatisticsAllowedList? {
  override fun invoke(allowedLists: List<ProfilerStatisticsAllowedList>): ProfilerStatisticsAllowedList? {
    return allowedLists.firstOrNull { tabId in it.allowedTabIds }
  }
}
