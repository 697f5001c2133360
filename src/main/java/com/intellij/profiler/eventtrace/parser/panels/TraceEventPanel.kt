/*
 * Defines the contract for building trace result panels from a parsed model, a reload result or an
 * exception. It supplies a hyperlink listener that resolves clicked links through a console filter
 * and navigates within the project.
 */
package com.intellij.profiler.eventtrace.parser.panels

import com.intellij.execution.filters.Filter
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

abstract class TraceEventPanel<MODEL_TYPE> {

  class PanelWithStatus(val panel: DialogPanel, val status: Status) {
    enum class Status {
      NORMAL, WARNING, EXCEPTION
    }
  }

  /**
   * Either field may be null, and the dump parser logs a failure whenever exception is set.
   */
  class ReloadResult<MODEL_TYPE>(val exception: Exception? = null,
                                 val model: MODEL_TYPE? = null)

  abstract fun getPanel(model: MODEL_TYPE,
                        filter: Filter?,
                        project: Project): PanelWithStatus

  abstract fun getPanel(e: Exception): PanelWithStatus

  open fun getHyperLinkListenerGetter(filter: Filter?,
                                      project: Project): () -> HyperlinkListener {
    // Returns a factory, so every call creates a fresh listener that holds the same filter and
    // project.
    return {
      HyperlinkListener { event ->
        if (filter == null) return@HyperlinkListener
        if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) {
          val href = event.description
          // The href is treated as a whole line of text, with its length as the end offset, and
          // the first hyperlink the filter finds is opened.
          val result = filter.applyFilter(href, href.length)
          result?.firstHyperlinkInfo?.navigate(project)
        }
      }
    }
  }

  abstract fun getPanel(result: ReloadResult<MODEL_TYPE>,
                        filter: Filter?,
                        project: Project)
    : PanelWithStatus?
}
