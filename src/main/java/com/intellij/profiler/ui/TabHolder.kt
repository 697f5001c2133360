/*
 * Pairs a profiler tab with the id it is reported under, giving an untitled tab the component's
 * title.
 */
package com.intellij.profiler.ui

import com.intellij.ui.tabs.TabInfo

/**
 * A tab of the profiler's tabs and the id it is reported under.
 */
data class TabHolder(val tab: TabInfo, val data: ProfilerTabComponentNameWithId) {
  init {
    // A tab without a text of its own is titled after the component it holds.
    if (tab.text.isEmpty()) tab.setText(data.title)
  }
}
