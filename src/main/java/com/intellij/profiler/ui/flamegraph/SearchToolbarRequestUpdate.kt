/*
 * Replaces the whole search result with a fresh background search for the query once any previous
 * job finishes, then selects its current value and refreshes actions.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ide.ActivityTracker
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.profiler.profilerMessage
import kotlinx.coroutines.Job

private suspend fun <T> SearchToolbar<T>.requestUpdateInBackground(oldJob: Job?, query: String) {
  oldJob?.join()
  this.elementsBuffer.reset()
  searchRunning = true
  // If search throws, searchResult keeps its old value because the assignment never happens.
  searchResult = try {
    withBackgroundProgress(project, profilerMessage("ui.flamechart.actions.searching")) {
      search(query)
    }
  }
  finally {
    searchRunning = false
  }
  selectElement(searchResult?.currentValue, searchResult?.queryText)
  ActivityTracker.getInstance().inc()
}
