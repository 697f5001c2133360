/*
 * Builds a node's tooltip as a label holding the renderer's text for its content, using the
 * panel's current model.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ui.components.JBLabel
import javax.swing.JComponent

/**
 * Shows the text the [renderer] gives for the node under the mouse; no tooltip for nodes without text.
 */
class DefaultFlameGraphTooltip<T>(panel: FlameGraphPanel<T>, private val renderer: FlameGraphRenderer<T>) : FlameGraphTooltip<T>(panel) {
  override fun createComponent(content: T): JComponent? {
    val text = renderer.getDisplayableText(panel.model, content) ?: return null
    return JBLabel(text)
  }
}
