/*
 * Replaces the wrapper's content with one component; the collector runs this on the EDT.
 */
package com.intellij.cwm.plugin.options

import com.intellij.ui.components.panels.Wrapper

import javax.swing.JComponent

internal class HostGuestPanelUpdater(private val panelWrapper: Wrapper, private val panel: JComponent) {
  fun update() {
    panelWrapper.setContent(panel)
  }
}
