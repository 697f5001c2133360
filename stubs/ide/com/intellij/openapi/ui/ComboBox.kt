// Stand-in for the IDE platform's ComboBox
package com.intellij.openapi.ui

import javax.swing.ComboBoxModel
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox

open class ComboBox<E> : JComboBox<E> {
  constructor() : super()
  constructor(model: ComboBoxModel<E>) : super(model)
  constructor(items: Array<E>) : super(items)
  /**
   * Ignores width here; the platform uses it as the preferred width.
   */
  constructor(model: ComboBoxModel<E>, width: Int) : super(model)

  val item: E? @Suppress("UNCHECKED_CAST") get() = selectedItem as E?
  fun setSwingPopup(swingPopup: Boolean) {}
}
