/*
 * A panel that computes its content off the EDT; each update returns an AsyncUpdate on which the
 * caller chains callbacks. Only the latest update stays alive, because starting a new one cancels
 * the indicator of the one before.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ui.components.JBPanelWithEmptyText
import java.awt.BorderLayout

/**
 * A panel whose content is computed in the background; each new [updateAsync] cancels the one before it.
 */
abstract class AsyncPanelWithEmptyText<T> : JBPanelWithEmptyText(BorderLayout()) {
  private var currentIndicator: ProgressIndicator? = null

  protected fun updateAsync(producer: (ProgressIndicator) -> T): AsyncUpdate<T> {
    // A cancelled earlier update reports only to its error callbacks.
    currentIndicator?.cancel()
    val indicator = EmptyProgressIndicator()
    currentIndicator = indicator
    // Started once the caller has chained its callbacks.
    return AsyncUpdate(indicator, producer).also { update -> ApplicationManager.getApplication().invokeLater { update.start() } }
  }
}
