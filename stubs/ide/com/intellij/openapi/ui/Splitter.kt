// Stand-in for the IDE platform's Splitter (two components side by side with a draggable divider)
package com.intellij.openapi.ui

import java.awt.Component
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JSplitPane

open class Splitter @JvmOverloads constructor(
  vertical: Boolean = false,
  proportion: Float = 0.5f,
  private val minProp: Float = 0f,
  private val maxProp: Float = 1f,
) : JPanel(java.awt.BorderLayout()) {
  private val split = JSplitPane(if (vertical) JSplitPane.VERTICAL_SPLIT else JSplitPane.HORIZONTAL_SPLIT)
  private var prop = proportion
  var isVertical: Boolean = vertical
    private set

  init {
    split.isContinuousLayout = true
    split.resizeWeight = proportion.toDouble()
    split.border = null
    add(split, java.awt.BorderLayout.CENTER)
    split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY) {
      val size = if (isVertical) split.height else split.width
      if (size > 0) prop = (split.dividerLocation.toFloat() / size).coerceIn(minProp, maxProp)
    }
  }

  var firstComponent: JComponent?
    get() = (if (isVertical) split.topComponent else split.leftComponent) as JComponent?
    set(value) { if (isVertical) split.topComponent = value else split.leftComponent = value; applyProportion() }

  var secondComponent: JComponent?
    get() = (if (isVertical) split.bottomComponent else split.rightComponent) as JComponent?
    set(value) { if (isVertical) split.bottomComponent = value else split.rightComponent = value; applyProportion() }

  var proportion: Float
    get() = prop
    set(value) { prop = value.coerceIn(minProp, maxProp); applyProportion() }

  var dividerWidth: Int
    get() = split.dividerSize
    set(value) { split.dividerSize = value }

  /**
   * This has no effect here. In the platform's Splitter, true keeps the divider from shrinking
   * either component below its minimum size.
   */
  fun setHonorComponentsMinimumSize(honor: Boolean) {}
  fun setShowDividerControls(show: Boolean) { split.isOneTouchExpandable = show }
  fun setSplitterProportionKey(key: String) {}
  /** true: one above the other. */
  var orientation: Boolean
    get() = isVertical
    set(vertical) {
      isVertical = vertical
      split.orientation = if (vertical) JSplitPane.VERTICAL_SPLIT else JSplitPane.HORIZONTAL_SPLIT
    }
  fun setResizeEnabled(enabled: Boolean) { split.isEnabled = enabled }

  private fun applyProportion() {
    split.resizeWeight = prop.toDouble()
    if (split.width > 0 || split.height > 0) split.setDividerLocation(prop.toDouble())
    else javax.swing.SwingUtilities.invokeLater { split.setDividerLocation(prop.toDouble()) }
  }

  override fun doLayout() {
    super.doLayout()
    val size = if (isVertical) split.height else split.width
    if (size > 0 && split.dividerLocation <= 0) split.setDividerLocation(prop.toDouble())
  }
}
