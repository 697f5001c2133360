/*
 * Runs one search step in the background once the previous job has finished, then applies the
 * found entry, reselects and refreshes actions.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ide.ActivityTracker
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.profiler.profilerMessage
import kotlinx.coroutines.Job

private suspend fun <T> SearchToolbar<T>.doFindInBackground(
  oldJob: Job?,
  func: suspend (query: String) -> SearchToolbar.SearchResult.Entry<T>?,
  query: String,
) {
  oldJob?.join()
  searchRunning = true

  val entry = try {
    withBackgroundProgress(project, profilerMessage("ui.flamechart.actions.searching")) {
      func(query)
    }
  }
  finally {
    searchRunning = false
  }
  // A null entry leaves searchResult unchanged, but selection and the activity refresh still
  // happen.
  entry?.let { searchResult?.update(it) }
  selectElement(searchResult?.currentValue, searchResult?.queryText)
  ActivityTracker.getInstance().inc()
}
