// Stand-in for the IDE platform's JBPopup (a popup window)
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.ui.awt.RelativePoint
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import javax.swing.JComponent

interface JBPopup : Disposable {
  val content: JComponent
  val isVisible: Boolean
  val isDisposed: Boolean
  fun show(point: RelativePoint)
  fun showInScreenCoordinates(owner: Component, point: Point)
  fun showUnderneathOf(component: Component)
  fun showInCenterOf(component: Component)
  fun setLocation(screenPoint: Point)
  fun setSize(size: Dimension)
  fun cancel()
  /**
   * This just cancels here, while the platform reports an OK close to listeners.
   */
  fun closeOk(e: java.awt.event.InputEvent?) = cancel()
  fun addListener(listener: JBPopupListener)
}
