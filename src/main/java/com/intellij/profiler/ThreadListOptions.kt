/*
 * Persisted thread-list view options, saved under the thread-list tag, with per-metric show and
 * sort flags keyed by string.
 */
package com.intellij.profiler

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.Tag

@Tag("thread-list")
class ThreadListOptions : BaseState() {

  var sortByName by property(false)
  var keepSimilarThreadsClose by property(true)
  var showMetrics by map<String, Boolean>()
  var sortMetrics by map<String, Boolean>()
}
