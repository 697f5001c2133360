// Stand-in for the IDE platform's IdeTooltipManager (shows one tooltip at a time in a popup)
package com.intellij.ide

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.awt.RelativePoint

open class IdeTooltipManager {
  private var current: Pair<IdeTooltip, JBPopup>? = null

  fun show(tooltip: IdeTooltip?, now: Boolean, animationEnabled: Boolean) {
    // now and animationEnabled are ignored, so the tooltip always shows at once, whereas the
    // platform waits for the show delay unless now is true.
    hideCurrent()
    tooltip ?: return
    val tip = tooltip.tipComponent ?: return
    if (!tooltip.beforeShow()) return
    val popup = JBPopupFactory.getInstance().createComponentPopupBuilder(tip, null).createPopup()
    popup.show(RelativePoint(tooltip.component, tooltip.point))
    current = tooltip to popup
  }

  fun hide(tooltip: IdeTooltip?) {
    if (tooltip != null && current?.first === tooltip) hideCurrent()
  }

  fun hideCurrent(): Boolean {
    val (tooltip, popup) = current ?: return false
    popup.cancel()
    tooltip.onHidden()
    current = null
    return true
  }

  fun isShowing(tooltip: IdeTooltip): Boolean = current?.first === tooltip

  companion object {
    private val INSTANCE = IdeTooltipManager()
    @JvmStatic fun getInstance(): IdeTooltipManager = INSTANCE
  }
}
