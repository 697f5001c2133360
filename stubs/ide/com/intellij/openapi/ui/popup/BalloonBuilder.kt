// Stand-in for the IDE platform's BalloonBuilder: how a balloon behaves.
package com.intellij.openapi.ui.popup

import com.intellij.ui.awt.RelativePoint
import javax.swing.JComponent

class BalloonBuilder(private val content: JComponent) {
  var hideOnClickOutside = false
    private set
  var showCallout = true
    private set
  var hideOnLinkClick = false
    private set

  fun setHideOnClickOutside(value: Boolean): BalloonBuilder = apply { hideOnClickOutside = value }
  fun setShowCallout(value: Boolean): BalloonBuilder = apply { showCallout = value }
  fun setHideOnLinkClick(value: Boolean): BalloonBuilder = apply { hideOnLinkClick = value }

  fun createBalloon(): Balloon = object : Balloon {
    private val popup = JBPopupFactory.getInstance().createComponentPopupBuilder(content, null).setCancelOnClickOutside(hideOnClickOutside).createPopup()
    // preferredPosition is ignored here, unlike the platform, which places the balloon on that
    // side.
    override fun show(target: RelativePoint, preferredPosition: Balloon.Position) = popup.show(target)
    override fun hide() = popup.cancel()
  }
}
