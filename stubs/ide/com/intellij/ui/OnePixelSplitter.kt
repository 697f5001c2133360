// Stand-in for the IDE platform's OnePixelSplitter (a splitter with a thin divider)
package com.intellij.ui

import com.intellij.openapi.ui.Splitter

open class OnePixelSplitter @JvmOverloads constructor(
  vertical: Boolean = false,
  proportion: Float = 0.5f,
  minProp: Float = 0f,
  maxProp: Float = 1f,
) : Splitter(vertical, proportion, minProp, maxProp) {
  constructor(proportion: Float) : this(false, proportion)
  /**
   * The proportion key is ignored, so the proportion is not saved.
   */
  constructor(vertical: Boolean, proportionKey: String, defaultProportion: Float) : this(vertical, defaultProportion)

  init {
    dividerWidth = 3
  }
}
