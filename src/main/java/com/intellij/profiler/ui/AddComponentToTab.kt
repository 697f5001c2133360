/*
 * Centers the wrapped component in a new tab's container, relayouts and repaints it, then returns
 * that component rather than the container.
 */
package com.intellij.profiler.ui

import com.intellij.ui.tabs.TabInfo

import java.awt.BorderLayout
import javax.swing.JComponent

private class AddComponentToTab(private val component: JComponent) : (TabInfo) -> JComponent {
  override fun invoke(newTab: TabInfo): JComponent =
    newTab.component.apply {
      add(component, BorderLayout.CENTER)
      revalidate()
      repaint()
    }.let {
      component
    }
}
