// Stand-in for the IDE platform's NonOpaquePanel
package com.intellij.ui.components.panels

import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JComponent

open class NonOpaquePanel : Wrapper {
  constructor() : super()
  constructor(layout: LayoutManager) : super(layout)
  constructor(content: JComponent?) : super(content)
  constructor(layout: LayoutManager, content: JComponent?) : super(layout, content)

  init {
    isOpaque = false
  }
}
