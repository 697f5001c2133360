// Stand-in for the IDE platform's Wrapper (a panel holding one component in its centre)
package com.intellij.ui.components.panels

import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JComponent
import javax.swing.JPanel

open class Wrapper : JPanel {
  constructor() : super(BorderLayout())
  constructor(layout: LayoutManager) : super(layout)
  constructor(content: JComponent?) : super(BorderLayout()) { setContent(content) }
  constructor(layout: LayoutManager, content: JComponent?) : super(layout) { setContent(content) }

  var targetComponent: JComponent? = null
    private set

  fun setContent(content: JComponent?) {
    if (targetComponent === content) return
    // removeAll drops every child, not just the old content, while the platform's Wrapper removes
    // only the previous content.
    removeAll()
    targetComponent = content
    if (content != null) add(content, BorderLayout.CENTER)
    revalidate(); repaint()
  }

  fun getContent(): JComponent? = targetComponent
}
