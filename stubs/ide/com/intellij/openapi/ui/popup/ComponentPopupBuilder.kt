// Stand-in for the IDE platform's ComponentPopupBuilder
package com.intellij.openapi.ui.popup

import javax.swing.JComponent

class ComponentPopupBuilder internal constructor(private val content: JComponent, private val focus: JComponent?) {
  private var title: String? = null
  private var cancelCallback: (() -> Boolean)? = null
  private var cancelOnClickOutside = true

  fun setTitle(title: String?): ComponentPopupBuilder = apply { this.title = title }
  fun setCancelOnClickOutside(value: Boolean): ComponentPopupBuilder = apply { cancelOnClickOutside = value }
  /**
   * These setters ignore their value here, so the platform's window-deactivation, shadow, resize,
   * move and focus options have no effect.
   */
  fun setCancelOnWindowDeactivation(value: Boolean): ComponentPopupBuilder = this
  fun setCancelOnOtherWindowOpen(value: Boolean): ComponentPopupBuilder = this
  fun setCancelCallback(callback: () -> Boolean): ComponentPopupBuilder = apply { cancelCallback = callback }
  fun setShowShadow(value: Boolean): ComponentPopupBuilder = this
  fun setResizable(value: Boolean): ComponentPopupBuilder = this
  fun setMovable(value: Boolean): ComponentPopupBuilder = this
  fun setRequestFocus(value: Boolean): ComponentPopupBuilder = this
  fun setFocusable(value: Boolean): ComponentPopupBuilder = this
  fun setShowBorder(value: Boolean): ComponentPopupBuilder = this
  fun createPopup(): JBPopup = com.intellij.ui.popup.PopupImpl(content, title, cancelCallback, cancelOnClickOutside)
}
