// Stand-in for the IDE platform's popup window (a JWindow holding a component)
package com.intellij.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * cancelOnClickOutside is never read here, so a click outside leaves the popup open; the
 * platform's popup cancels on such a click when it is true.
 */
class PopupImpl(override val content: JComponent, private val title: String?, private val cancelCallback: (() -> Boolean)?, private val cancelOnClickOutside: Boolean) : JBPopup {
  private var window: JWindow? = null
  private val listeners = ArrayList<JBPopupListener>()
  override var isDisposed: Boolean = false
    private set
  override val isVisible: Boolean get() = window?.isVisible == true

  private fun windowFor(owner: Component?): JWindow = window ?: JWindow(owner?.let { SwingUtilities.getWindowAncestor(it) }).also { w ->
    val panel = JPanel(BorderLayout())
    panel.border = BorderFactory.createLineBorder(java.awt.Color.gray)
    title?.let { panel.add(JLabel(it), BorderLayout.NORTH) }
    panel.add(content, BorderLayout.CENTER)
    w.contentPane = panel
    w.pack()
    window = w
  }

  override fun show(point: RelativePoint) = showAt(point.component, point.screenPoint)
  override fun showInScreenCoordinates(owner: Component, point: Point) = showAt(owner, point)
  override fun showUnderneathOf(component: Component) = show(RelativePoint.getSouthOf(component))
  override fun showInCenterOf(component: Component) = show(RelativePoint.getCenterOf(component))

  private fun showAt(owner: Component?, screenPoint: Point) {
    if (isDisposed || java.awt.GraphicsEnvironment.isHeadless()) return
    val w = windowFor(owner)
    listeners.forEach { it.beforeShown(LightweightWindowEvent(this)) }
    w.location = screenPoint
    w.isVisible = true
  }

  override fun setLocation(screenPoint: Point) { window?.location = screenPoint }
  override fun setSize(size: Dimension) { window?.size = size }
  override fun addListener(listener: JBPopupListener) { listeners.add(listener) }

  override fun cancel() {
    if (cancelCallback?.invoke() == false) return
    dispose()
  }

  override fun dispose() {
    if (isDisposed) return
    isDisposed = true
    window?.dispose()
    window = null
    listeners.forEach { it.onClosed(LightweightWindowEvent(this)) }
  }
}
