/*
 * A panel whose content is built off the EDT, either at once or after the user presses a load
 * button. Each load cancels the one before it, and only the result of the latest, uncancelled load
 * for an open project is shown; disposal cancels the pending load.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.profiler.profilerMessage
import com.intellij.ui.components.JBPanelWithEmptyText
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * A panel whose content is made by [load] in the background: at once when [isAutoload], otherwise when the user presses
 * the [loadText] button (or the code calls [loadLater]).
 */
class LazyPanel<T : JComponent>(
  private val project: Project,
  private val loadText: String,
  private val isAutoload: Boolean = false,
  private val load: (ProgressIndicator) -> T,
) : JBPanelWithEmptyText(BorderLayout()), Disposable {
  /**
   * Indicator of the latest load, the one whose result may be shown.
   */
  private var indicator: ProgressIndicator? = null

  init {
    // An automatic load keeps the panel as it is until the content arrives; a button load shows
    // the loading text.
    if (isAutoload) loadLater(false) else showLoadButton()
  }

  private fun showLoadButton() {
    removeAll()
    // The button sits at the top, centred, and starts a load with the loading text.
    add(JPanel(FlowLayout(FlowLayout.CENTER)).apply { add(JButton(loadText).apply { addActionListener { loadLater(true) } }) }, BorderLayout.NORTH)
    revalidate()
    repaint()
  }

  /** (Re)computes the content in the background; with [showProgress] the panel says so meanwhile. */
  fun loadLater(showProgress: Boolean) {
    // Cancelling the previous load makes its result be dropped when it arrives.
    indicator?.cancel()
    val current = EmptyProgressIndicator()
    indicator = current
    if (showProgress) {
      removeAll()
      emptyText.text = profilerMessage("ui.stub.extract.data")
      revalidate()
      repaint()
    }
    ApplicationManager.getApplication().executeOnPooledThread {
      var content: T? = null
      // runProcess makes the indicator current, so cancellation checks inside load see this load's
      // cancellation.
      ProgressManager.getInstance().runProcess({ content = load(current) }, current)
      ApplicationManager.getApplication().invokeLater {
        val component = content
        // Stale or missing results are dropped: a cancelled load, a load that left no content, or
        // a disposed project.
        if (current.isCanceled || component == null || project.isDisposed) return@invokeLater
        removeAll()
        add(component, BorderLayout.CENTER)
        revalidate()
        repaint()
      }
    }
  }

  /**
   * Cancelling the latest load keeps its content from being added once the panel is gone.
   */
  override fun dispose() {
    indicator?.cancel()
  }
}
