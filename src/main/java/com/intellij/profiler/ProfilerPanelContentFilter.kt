/*
 * Keeps only contents whose component is an AbstractProfilerToolWindowPanel.
 */
package com.intellij.profiler

import com.intellij.ui.content.Content

internal object ProfilerPanelContentFilter: (Content) -> Boolean {

  override fun invoke(it: Content) = it.component is AbstractProfilerToolWindowPanel
}
