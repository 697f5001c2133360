/*
 * Wraps a content component and reports a preferred size whose height comes from the wrapped
 * content.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ui.components.panels.Wrapper
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Dimension
import javax.swing.JComponent

// The preferred width follows the header's height.
class HeaderHeightWrapper(private val header: BorderLayoutPanel, content: JComponent) : Wrapper(content) {
  override fun getPreferredSize(): Dimension {
    val height = super.getPreferredSize().height
    // For a header preferring height 24 and content preferring height 300, this returns 24 by 300.
    return Dimension(header.preferredSize.height, height)
  }
}
