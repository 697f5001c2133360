/*
 * Adapts a SearchToolbar into a plain function of query and progress indicator, forwarding each
 * call to findPrevElement and returning its entry or null.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.progress.ProgressIndicator

internal class FindPrevElementFunction(private val receiver: SearchToolbar<*>) : (String, ProgressIndicator) -> SearchToolbar.SearchResult.Entry? {
  override fun invoke(query: String, indicator: ProgressIndicator): SearchToolbar.SearchResult.Entry? = receiver.findPrevElement(query, indicator)
}
