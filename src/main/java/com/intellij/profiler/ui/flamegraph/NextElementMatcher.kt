/*
 * Predicate that asks the toolbar whether an element matches the held search result's query text.
 */
package com.intellij.profiler.ui.flamegraph

private class NextElementMatcher<T : Any>(
  private val toolbar: SearchToolbar<T>,
  private val result: SearchToolbar.SearchResult<T>,
) : (T) -> Boolean {
  override fun invoke(element: T): Boolean {
    return toolbar.isMatchingElement(element, result.queryText)
  }
}
