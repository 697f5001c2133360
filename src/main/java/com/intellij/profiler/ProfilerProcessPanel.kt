/*
 * Builds a closable profiler tab that follows a process's state. The panel owns the process for
 * disposal. It listens for state changes and swaps its content: the data view once data is ready,
 * an error text on failure, otherwise a text naming the current state.
 */
package com.intellij.profiler

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.api.DataReady
import com.intellij.profiler.api.ProfilerError
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerState
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * The tab of a running profiler session: shows its state, then its data once they are ready.
 */
class ProfilerProcessPanel(val profilerProcess: ProfilerProcess<*>, override val tabName: String) : AbstractProfilerToolWindowPanel() {
  /**
   * Making the panel the content's disposer ties closing the tab to disposing the panel, and
   * through it the process.
   */
  override val content: Content = ContentFactory.getInstance().createContent(this, tabName, true).apply {
    isCloseable = true
    disposer = this@ProfilerProcessPanel
  }

  override val time: Long = profilerProcess.attachedTimestamp

  /**
   * Kept in a field so dispose can remove the same instance. Updates are moved to the Swing
   * thread.
   */
  private val listener: (ProfilerState, ProfilerState) -> Unit = { _, state -> SwingUtilities.invokeLater { show(state) } }

  init {
    // The process is disposed together with the panel.
    Disposer.register(this, profilerProcess)
    profilerProcess.addStateChangedListener(listener)
    // Shows the current state at once, so the tab has content before any change arrives.
    show(profilerProcess.state)
  }

  private fun show(state: ProfilerState) {
    // A call queued by invokeLater can run after the panel is disposed; such calls return here.
    if (Disposer.isDisposed(this)) return
    val component: JComponent = when (state) {
      is DataReady -> state.data.createTopLevelComponent(profilerProcess.project, this)
      is ProfilerError -> JBPanelWithEmptyText().withEmptyText(profilerMessage("profiler.state.error.0", state.reason))
      else -> JBPanelWithEmptyText().withEmptyText(profilerMessage("profiler.state.reading.data.state", state.toString()))
    }
    setContent(component)
  }

  override fun dispose() {
    // Removes the listener first, so no further updates are queued for a disposed panel.
    profilerProcess.removeStateChangedListener(listener)
    super.dispose()
  }
}
