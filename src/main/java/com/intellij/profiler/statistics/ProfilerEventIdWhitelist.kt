/*
 * Picks the first allowed list, in list order, whose event ids contain the given id, or null if
 * none does.
 */
package com.intellij.profiler.statistics

internal class ProfilerEventIdWhitelist(private val eventId: String) : (List<ProfilerStatisticsAllowedList>) -> ProfilerStatisticsAllowedList? {
  override fun invoke(allowedLists: List<ProfilerStatisticsAllowedList>): ProfilerStatisticsAllowedList? {
    return allowedLists.firstOrNull { eventId in it.allowedEventIds }
  }
}
